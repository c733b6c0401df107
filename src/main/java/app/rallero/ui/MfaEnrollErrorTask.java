package app.rallero.ui;

import com.cyrivik.rallero.activity.MFAActivity;

/**
 * Runnable that reports an mfa-enroll Okta SDK response as a failure
 */
public final class MfaEnrollErrorTask implements Runnable {
    public final MfaAuthenticationCallback ownerCallback;

    public MfaEnrollErrorTask(MfaAuthenticationCallback authenticationCallback) {
        ownerCallback = authenticationCallback;
    }

    @Override
    public void run() {
        // Reports the MFA enrollment response as a failure on the callback's activity, with a
        // fixed label.
        MFAActivity.showFailure(ownerCallback.activity, "Mfa Enroll");
    }
}
