package app.rallero.ui;

import com.cyrivik.rallero.activity.MFAActivity;

/**
 * A task that runs when an authentication error occurs with MFA authentication
 */
public final class AuthErrorTask implements Runnable {
    public final MfaAuthenticationCallback ownerCallback;

    public AuthErrorTask(MfaAuthenticationCallback mfaAuthenticationCallback) {
        ownerCallback = mfaAuthenticationCallback;
    }

    @Override
    public void run() {
        // Shows a fixed "Authentication Error" label on the activity held by the owning MFA
        // callback.
        MFAActivity.showFailure(ownerCallback.activity, "Authentication Error");
    }
}
