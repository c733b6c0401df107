/*
 * Fetches territories for the period between periodStart and periodEnd. The works endpoint is used
 * for PUBLISHING accounts and the recordings endpoint for NEIGHBOURING_RIGHTS.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.Territories;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetTerritoriesRequest extends RetrofitSpiceRequest<Territories, RalleroApiCalls> {

    /**
     * The bounds are final and passed through unchanged to whichever endpoint is chosen.
     */
    public final String periodStart;
    public final String periodEnd;

    public GetTerritoriesRequest(String periodStart, String periodEnd) {
        super(Territories.class, RalleroApiCalls.class);
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Territories loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // The branch is decided by the account active when the request executes.
        if(user.getRightsType() == UserAccount.RightsType.PUBLISHING) {
            return getService().getMusicWorksTerritories(periodStart, periodEnd, user.id);
        } else if(user.getRightsType() == UserAccount.RightsType.NEIGHBOURING_RIGHTS) {
            return getService().getMusicRecordingsTerritories(periodStart, periodEnd, user.id);
        } else {
            // Other rights types skip the call entirely and produce a null Territories result
            // rather than an error, so callers must check for null.
            return null;
        }
    }
}
