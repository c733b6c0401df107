package app.synch.listeners;

import com.cyrivik.rallero.fragment.MFACodeFragment;

/**
 * Runs on the UI thread after a rejected code. The host shows the code error dialog, and the
 * third rejected code (retryCount equal to exactly 3) also closes the MFA screen.
 */
public final class MfaStateRunnable implements Runnable {
    public final MFACodeFragment fragment;

    @Override
    public final void run() {
        fragment.listener.onResult(fragment.retryCount == 3);
    }

    public MfaStateRunnable(MFACodeFragment fragment) {
        this.fragment = fragment;
    }
}
