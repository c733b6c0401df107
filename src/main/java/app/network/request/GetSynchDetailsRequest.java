/*
 * Fetches the details of one synch of a given type for the active account, sending the synch id,
 * account id, synch type and current time.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.SynchDetails;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;
import java.util.Calendar;

public class GetSynchDetailsRequest extends RetrofitSpiceRequest<SynchDetails, RalleroApiCalls> {
    public String synchId;
    public String synchType;

    public GetSynchDetailsRequest(String synchId, String synchType) {
        super(SynchDetails.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
        // The fields are assigned after the retry policy is set. Neither is read until
        // loadDataFromNetwork runs.
        this.synchId = synchId;
        this.synchType = synchType;
    }

    @Override
    public SynchDetails loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // The timestamp is taken at run time, so a rerun after a token refresh sends a newer value
        // than the first attempt.
        return getService().getSynchDetails(synchId, user.id, synchType, Calendar.getInstance().getTimeInMillis());
    }
}
