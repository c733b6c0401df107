/*
 * Fetches every synch for the active account, sending the account id together with the current
 * time.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.Synchs;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;
import java.util.Calendar;

public class GetAllSynchsRequest extends RetrofitSpiceRequest<Synchs, RalleroApiCalls> {

    public GetAllSynchsRequest() {
        super(Synchs.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Synchs loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // The current time in milliseconds is read on each run, so two runs of the same request
        // differ in that argument.
        return getService().getAllSynchs(user.id, Calendar.getInstance().getTimeInMillis());
    }
}
