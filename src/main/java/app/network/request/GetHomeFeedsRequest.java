/*
 * Fetches the home feeds for the active account, filtered by the account's id and rights.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.Feeds;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetHomeFeedsRequest extends RetrofitSpiceRequest<Feeds, RalleroApiCalls> {

    public GetHomeFeedsRequest() {
        super(Feeds.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Feeds loadDataFromNetwork() {
        // The account is read at run time, so switching accounts between construction and
        // execution changes what is fetched.
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        return getService().getHomeFeeds(user.id, user.rights);
    }
}
