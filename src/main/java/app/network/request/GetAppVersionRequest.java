package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.AppApiVersion;

import app.music.core.network.retry.RetryPolicy;

import java.net.HttpURLConnection;

/**
 * Needs no user, so it can run before login.
 */
public class GetAppVersionRequest extends h.n.a.a.h.m.a {

    public GetAppVersionRequest() {
        super(AppApiVersion.class, RalleroApiCalls.class);
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_INTERNAL_ERROR));
    }

    @Override
    public Object d() {
        return ((RalleroApiCalls) getService()).getAppVersion();
    }

}
