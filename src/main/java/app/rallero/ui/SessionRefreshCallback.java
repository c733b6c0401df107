/*
 * Handles the backend user request from the splash screen. Success saves the user and lets the
 * splash proceed, while failure drops the access token and tries an Okta token refresh, whose
 * result TokenRefreshCallback handles.
 */
package app.rallero.ui;

import app.network.auth.OktaClientProvider;
import app.prefs.AppPrefs;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.model.api.User;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Handles the callback response to the session refresh request made to backend server
 */
public class SessionRefreshCallback implements RequestListener {
    public final SplashActivity activity;

    public SessionRefreshCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException failure) {
        AppPrefs.removePref("user_access_token");
        // The first failure always tries a refresh, even with no refresh token stored, because
        // initialized is still false; a later failure with no refresh token goes to sign-in.
        if (AppPrefs.getStringPref("user_refresh_token") == null && activity.initialized) {
            activity.navigateToSignIn();
        } else {
            activity.initialized = true;
            //refresh Okta token if it hasn't already been refreshed
            if (activity.authClient == null) {
                activity.authClient = new OktaClientProvider(activity).getAuthClient();
            }
            activity.authClient.getSessionClient().refreshToken(new TokenRefreshCallback(activity));
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        User user = (User) data;
        RalleroApplication.instance.appState.saveUser(user);
        activity.dataLoaded = true;
        activity.proceedIfReady();
    }
}
