package app.rallero.ui;

import com.cyrivik.rallero.activity.MFAActivity;

/**
 * A task that runs when an authentication error occurs with MFA authentication
 */
public final class AuthErrorTask implements Runnable {
    public final MfaAuthenticationCallback applicable;

    public AuthErrorTask(MfaAuthenticationCallback mfaAuthenticationCallback) {
        applicable = mfaAuthenticationCallback;
    }

    @Override
    public void run() {
        // Shows a fixed "Authentication Error" label on the activity held by the owning MFA
        // callback.
        MFAActivity.showFailure(applicable.activity, "Authentication Error");
    }
}
