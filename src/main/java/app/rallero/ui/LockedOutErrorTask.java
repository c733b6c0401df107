package app.rallero.ui;

import com.cyrivik.rallero.activity.MFAActivity;

/**
 * A task that runs when the account is locked out with MFA authentication
 */
public final class LockedOutErrorTask implements Runnable {
    public final MfaAuthenticationCallback ownerCallback;

    public LockedOutErrorTask(MfaAuthenticationCallback mfaAuthenticationCallback) {
        ownerCallback = mfaAuthenticationCallback;
    }

    @Override
    public void run() {
        // Shows a fixed "Locked Out Error" label on the activity held by the owning MFA callback.
        MFAActivity.showFailure(ownerCallback.activity, "Locked Out Error");
    }
}
