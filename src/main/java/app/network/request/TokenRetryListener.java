/*
 * Receives the outcome of a request started by TokenRefreshingExecutor. A success goes to the
 * caller's callback, and a failure with a status other than 403 goes to onError. On 403 it starts
 * one token refresh through the shared AuthClient, and a RefreshTokenCallback later reruns the
 * request. The executor's refreshing flag is what limits refreshes: while it is set, another 403
 * ends in onAuthFailed.
 */
package app.network.request;

import com.cyrivik.rallero.RalleroApplication;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import java.net.HttpURLConnection;

import app.insights.base.NetworkErrorActivity;
import app.network.auth.OktaClientProvider;

public class TokenRetryListener implements RequestListener {

    public final SpiceManager requestManager;
    public final RetrofitSpiceRequest requestHolder;
    public final TokenRefreshingExecutor.Callback callback;
    public final TokenRefreshingExecutor executor;


    public TokenRetryListener(TokenRefreshingExecutor executor,
                              SpiceManager requestManager,
                              RetrofitSpiceRequest requestHolder,
                              TokenRefreshingExecutor.Callback callback) {
        this.executor = executor;
        this.requestManager = requestManager;
        this.requestHolder = requestHolder;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(SpiceException error) {
        // The status code is extracted from the SpiceException, and any value other than 403 takes
        // the onError path.
        int code = NetworkErrorActivity.getErrorStatusCode(error);

        if (code != HttpURLConnection.HTTP_FORBIDDEN)
            callback.onError(error);
        else {
            // On 403 refresh the token once and run the request again
            if (!executor.refreshing) {
                // The flag is set before the asynchronous refresh starts, so a 403 arriving
                // meanwhile reports onAuthFailed instead of starting a second refresh.
                executor.refreshing = true;

                if (executor.authClient == null) {
                    // Built from the application instance on first need and cached on the executor
                    // for later refreshes.
                    executor.authClient = new OktaClientProvider(RalleroApplication.instance).getAuthClient();
                }
                // The callback holds this listener, so it can rerun the same request with the same
                // manager and caller callback once the new token is stored.
                executor.authClient.getSessionClient().refreshToken(new RefreshTokenCallback(this));
            }
            else {
                callback.onAuthFailed();
            }
        }
    }

    @Override
    public void onRequestSuccess(Object response) {
        // The response is passed on unchecked as the callback's data type.
        callback.onSuccess(response);
    }
}
