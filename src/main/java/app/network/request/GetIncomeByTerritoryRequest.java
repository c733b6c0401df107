/*
 * Fetches income split by territory for one period for the active account, sending the period
 * without spaces together with the account id and rights.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.TerritoriesIncome;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetIncomeByTerritoryRequest extends RetrofitSpiceRequest<TerritoriesIncome, RalleroApiCalls> {

    public String period;

    public GetIncomeByTerritoryRequest(String period) {
        super(TerritoriesIncome.class, RalleroApiCalls.class);
        // "H 1" becomes "H1". A null period fails right here in the constructor.
        this.period = period.replace(" ", "");
        // This is the only request in this group that also passes HTTP 500 to its retry policy.
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_INTERNAL_ERROR));
    }

    @Override
    public TerritoriesIncome loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        return getService().getIncomeByTerritory(period, user.id, user.rights);
    }
}
