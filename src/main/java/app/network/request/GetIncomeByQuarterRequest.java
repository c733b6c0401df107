/*
 * Fetches income for one quarter for the active account, passing the quarter label with its spaces
 * removed, plus the account id and rights.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.QuarterIncome;
import com.cyrivik.rallero.model.api.UserAccount;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetIncomeByQuarterRequest  extends RetrofitSpiceRequest<QuarterIncome, RalleroApiCalls> {

    public String quarter;

    public GetIncomeByQuarterRequest(String quarter) {
        super(QuarterIncome.class, RalleroApiCalls.class);
        // All spaces are stripped at construction, for example "Q 3" becomes "Q3". A null quarter
        // throws here, before the request is ever queued.
        this.quarter = quarter.replace(" ","");
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public QuarterIncome loadDataFromNetwork() {
        UserAccount user = RalleroApplication.instance.appState.activeAccount;
        // The id and rights come from whichever account is active when the request runs.
        return getService().getIncomeByQuarter(quarter, user.id, user.rights);
    }
}
