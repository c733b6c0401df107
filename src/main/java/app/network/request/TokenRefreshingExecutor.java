/*
 * Runs a RoboSpice request wrapped in a CachedSpiceRequest and attaches a TokenRetryListener. That
 * listener forwards successes and non-403 failures to the caller's Callback, and on a 403
 * refreshes the token and reruns the request. The refreshing flag and the lazily created
 * authClient live on the executor, so every listener built from one executor shares them.
 */
package app.network.request;

import android.text.TextUtils;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.okta.oidc.clients.AuthClient;

public class TokenRefreshingExecutor<T> {
    /**
     * Created on the first 403 by TokenRetryListener and reused for later refreshes.
     */
    public AuthClient authClient;
    /**
     * While this is true, a 403 seen by any listener from this executor calls onAuthFailed instead
     * of starting another refresh.
     */
    public boolean refreshing;

    public TokenRefreshingExecutor() {
        refreshing = false;
    }

    public void execute(SpiceManager requestManager, RetrofitSpiceRequest requestHolder, final Callback<T> listener) {
        // No cache key, so duration 0 is sent.
        executeWithCache(requestManager, requestHolder, null, 0, listener);
    }

    public void executeWithCache(SpiceManager requestManager, RetrofitSpiceRequest requestHolder, String cacheKey, long cacheDuration, final Callback<T> listener) {
        // A new listener is made per execution so that a rerun after a refresh can reuse this
        // manager, request and callback.
        TokenRetryListener retryListener = new TokenRetryListener(this,
                                                                    requestManager,
                                                                    requestHolder,
                                                                    listener);
        // With an empty or null cache key, cacheDuration is ignored and null with 0 is sent.
        if (!TextUtils.isEmpty(cacheKey))
            requestManager.execute(new CachedSpiceRequest<>(requestHolder, cacheKey, cacheDuration), retryListener);
        else
            requestManager.execute(new CachedSpiceRequest<>(requestHolder, null, 0), retryListener);
    }

    /**
     * onAuthFailed means a 403 could not be resolved by a refresh, or the refresh itself failed.
     * onError covers every other failure.
     */
    public interface Callback<T> {
        void onSuccess(T data);
        void onAuthFailed();
        void onError(SpiceException error);
    }
}
