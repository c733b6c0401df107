package app.synch.listeners;

import com.cyrivik.rallero.fragment.MFACodeFragment;

/**
 * Re-enables verify unconditionally. It is posted to the UI thread after a ResourceException.
 */
public final class MfaEnableRunnable implements Runnable {
    public final MFACodeFragment fragment;

    @Override
    public final void run() {
        this.fragment.listener.setVerifyEnabled(true);
    }

    public MfaEnableRunnable(MFACodeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
