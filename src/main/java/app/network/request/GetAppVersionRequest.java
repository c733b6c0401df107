/*
 * Fetches the app/API version record. It is one of the few requests that sends no account data.
 */
package app.network.request;

import com.cyrivik.rallero.api.RalleroApiCalls;
import com.cyrivik.rallero.model.api.AppApiVersion;

import app.net.retry.RetryPolicy;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

public class GetAppVersionRequest extends RetrofitSpiceRequest<AppApiVersion, RalleroApiCalls> {

    public GetAppVersionRequest() {
        super(AppApiVersion.class, RalleroApiCalls.class);
        // Only HTTP 500 is passed to the retry policy. A 403 still reaches TokenRetryListener,
        // which tries a token refresh.
        setRetryPolicy(new RetryPolicy(HttpURLConnection.HTTP_INTERNAL_ERROR));
    }

    @Override
    public AppApiVersion loadDataFromNetwork() {
        return getService().getAppVersion();
    }

}
