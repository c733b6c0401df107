/*
 * Handles the result of a token refresh started by TokenRetryListener. On success it saves the new
 * access token and reruns the original request. On failure it reports an auth failure to the
 * caller's callback.
 */
package app.network.request;

import app.prefs.AppPrefs;
import com.okta.oidc.RequestCallback;
import com.okta.oidc.Tokens;
import com.okta.oidc.util.AuthorizationException;

public class RefreshTokenCallback implements RequestCallback {
    public final TokenRetryListener listener;

    public RefreshTokenCallback(TokenRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        Tokens tokens = (Tokens) result;
        // The token is stored before the rerun, so the repeated request can read the new value
        // from preferences.
        AppPrefs.putStringPref("user_access_token", tokens.getAccessToken());

        // The same manager, request and caller callback are reused, and a new TokenRetryListener
        // watches the rerun.
        listener.executor.execute(listener.requestManager, listener.requestHolder, listener.callback);
    }

    @Override
    public void onError(String s, Exception e) {
        AuthorizationException exception = (AuthorizationException)e;
        // The caller sees onAuthFailed, not onError, when the refresh fails.
        listener.callback.onAuthFailed();
    }
}
