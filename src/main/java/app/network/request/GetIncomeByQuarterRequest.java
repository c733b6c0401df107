package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.QuarterIncome;
import com.cyrivik.rallero.model.api.UserAccount;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

public class GetIncomeByQuarterRequest  extends h.n.a.a.h.m.a {

    public String quarter;

    public GetIncomeByQuarterRequest(String quarter) {
        super(QuarterIncome.class, RalleroApiCalls.class);
        // Spaces are stripped, e.g. "Q 1" becomes "Q1". A null quarter throws here.
        this.quarter = quarter.replace(" ","");
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND));
    }

    @Override
    public Object d() {
        UserAccount user = RalleroApplication.instance.appState.userAccount;
        return ((RalleroApiCalls) getService()).getIncomeByQuarter(quarter, user.id, user.rights);
    }
}
