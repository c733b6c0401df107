/*
 * Fetches income by right type over periods for the active account, using its id and rights.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.RightTypeIncomeOverPeriod;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetRightTypeIncomeOverPeriodRequest extends RetrofitSpiceRequest<RightTypeIncomeOverPeriod, RalleroApiCalls> {

    public GetRightTypeIncomeOverPeriodRequest() {
        super(RightTypeIncomeOverPeriod.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public RightTypeIncomeOverPeriod loadDataFromNetwork() {
        // The account is resolved at run time, not when the request is created. An active account
        // must be set before the request executes, or this line has nothing to read.
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        return getService().getRightTypeIncomeOverPeriod(user.id, user.rights);
    }
}
