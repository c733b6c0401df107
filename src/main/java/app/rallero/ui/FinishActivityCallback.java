/*
 * Dialog button callback that closes the MFA screen only when it was built with the success flag.
 */
package app.rallero.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.activity.MFAActivity;

/**
 * Finishes the current activity on dialog action when requested
 */
public final class FinishActivityCallback implements MaterialDialog.SingleButtonCallback {
    public final MFAActivity activity;
    public final boolean finishOnSuccess;

    public FinishActivityCallback(MFAActivity mfaActivity, boolean success) {
        activity = mfaActivity;
        finishOnSuccess = success;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // When the flag is false the click does nothing here and the MFA screen stays open.
        if (finishOnSuccess) {
            activity.finish();
        }
    }
}
