package app.rallero.ui;

import com.cyrivik.rallero.activity.MFAActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * A task that runs when an internal error occurs with MFA authentication
 */
public final class InternalErrorTask implements Runnable {
    public final MFAActivity activity;

    public InternalErrorTask(MFAActivity mfaActivity) {
        activity = mfaActivity;
    }

    /**
     * Must run on the UI thread. It wraps a fixed message in a SpiceException so the shared error
     * dialog can show it.
     */
    @Override
    public void run() {
        activity.dismissProgressDialog();
        activity.showErrorDialog(new SpiceException("Internal Error"), false);
    }
}
