/*
 * Adds a favourite to a synch for the active account. It sends a parameter object with the synch
 * id, favourite key and account id, mirroring the delete request.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.SynchFavouriteParameterDetails;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class PostSynchFavouriteRequest extends RetrofitSpiceRequest<Void, RalleroApiCalls> {
    public String synchId;
    public String favouriteKey;

    public PostSynchFavouriteRequest(String synchId, String favouriteKey) {
        super(Void.class, RalleroApiCalls.class);
        // A 403 is the status that TokenRetryListener answers with a token refresh and a rerun.
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN));
        this.synchId = synchId;
        this.favouriteKey = favouriteKey;
    }

    @Override
    public Void loadDataFromNetwork() {
        // The account id is taken at run time, which requires an active account.
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        return getService().postSynchFavourite(new SynchFavouriteParameterDetails(synchId, favouriteKey, user.id));
    }
}
