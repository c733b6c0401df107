package app.synch.listeners;

import com.cyrivik.rallero.fragment.MFACodeFragment;

/**
 * Runs on the UI thread after a rejected code. Verify is enabled only while retryCount equals
 * exactly 3.
 */
public final class MfaStateRunnable implements Runnable {
    public final MFACodeFragment fragment;

    @Override
    public final void run() {
        fragment.listener.setVerifyEnabled(fragment.retryCount == 3);
    }

    public MfaStateRunnable(MFACodeFragment fragment) {
        this.fragment = fragment;
    }
}
