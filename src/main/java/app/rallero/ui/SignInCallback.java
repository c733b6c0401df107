/*
 * Reacts to the backend sign-in request. Success stores the returned tokens, marks the terms as
 * accepted, loads the user profile and identifies the user for analytics by email. Failure closes
 * the progress dialog, shows either a generic error or the server's own message, and records a
 * failed sign-in.
 */
package app.rallero.ui;

import android.text.TextUtils;

import app.insights.base.NetworkErrorActivity;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.model.api.RestErrorDetails;
import com.cyrivik.rallero.model.api.UserTokens;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.net.HttpURLConnection;

/**
 * Handles callback from application server sign in attempts
 */
public class SignInCallback implements RequestListener {
    public final SignInActivity activity;
    public final boolean rememberMe;
    public final String email;

    public SignInCallback(SignInActivity activity, boolean rememberMe, String email) {
        this.activity = activity;
        this.rememberMe = rememberMe;
        this.email = email;
    }

    @Override
    public void onRequestFailure(SpiceException failure) {
        activity.dismissProgressDialog();
        //checking if user failed to authenticate
        if (NetworkErrorActivity.getErrorStatusCode(failure) != HttpURLConnection.HTTP_FORBIDDEN) {
            // Any status other than 403, for example 401 or 500, gets the generic error dialog.
            activity.showErrorDialog(failure, false);
        } else {
            // For a 403 the server's error details supply the dialog: the message as the body, and
            // the description as an uppercased title only when it is non-empty.
            RestErrorDetails details = NetworkErrorActivity.getErrorDetails(failure);
            MaterialDialog.Builder dialogBuilder = AppUtils.createStyledBuilder(activity);
            dialogBuilder.content(details.message)
                    .positiveText(R.string.dialog_ok);

            if (!TextUtils.isEmpty(details.description)) {
                dialogBuilder.title(details.description.toUpperCase());
            }

            dialogBuilder.show();
        }
        // Recorded as a failed sign-in whichever dialog was shown.
        AppUtils.trackSignInFailed();
    }

    @Override
    public void onRequestSuccess(Object data) {
        UserTokens tokens = (UserTokens) data;
        // Both tokens and the terms flag are saved before fetchUserProfile is called.
        AppPrefs.putStringPref("user_access_token", tokens.accessToken);
        AppPrefs.putStringPref("user_refresh_token", tokens.refreshToken);
        AppPrefs.putBooleanPref("user_terms_accepted", true);
        activity.fetchUserProfile(rememberMe);
        RalleroApplication.instance.mixpanel.identify(email);
    }
}
