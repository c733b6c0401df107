package app.synch.listeners;

import com.cyrivik.rallero.fragment.MFACodeFragment;

/**
 * Has the host show the code error dialog and close the MFA screen, unconditionally. It is posted
 * to the UI thread after a ResourceException.
 */
public final class MfaEnableRunnable implements Runnable {
    public final MFACodeFragment fragment;

    @Override
    public final void run() {
        this.fragment.listener.onResult(true);
    }

    public MfaEnableRunnable(MFACodeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
