/*
 * Handles the Okta token refresh that SessionRefreshCallback starts on the splash screen.
 */
package app.rallero.ui;

import app.prefs.AppPrefs;
import com.cyrivik.rallero.activity.SplashActivity;
import com.okta.oidc.RequestCallback;
import com.okta.oidc.Tokens;
import com.okta.oidc.util.AuthorizationException;

/**
 * Handles callback response to request to refresh okta client tokens
 */
public class TokenRefreshCallback implements RequestCallback<Tokens, AuthorizationException> {
    public final SplashActivity activity;

    public TokenRefreshCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error, AuthorizationException exception) {
        // A failed refresh discards the stored refresh token before sending the user to sign in.
        AppPrefs.removePref("user_refresh_token");
        activity.navigateToSignIn();
    }

    @Override
    public void onSuccess(Tokens result) {
        // The new access token is saved before requestUser loads the user again.
        AppPrefs.putStringPref("user_access_token", result.getAccessToken());
        SplashActivity.requestUser(activity);
    }
}
