/*
 * Handles the OK button of the error dialog built by NetworkErrorActivity. It finishes the
 * activity when asked to, then runs the optional dismiss callback.
 */
package app.insights.base;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public final boolean finishOnClose;
    public final NetworkErrorActivity activity;
    public final NetworkErrorActivity.DismissCallback callback;

    public DismissDialogListener(final NetworkErrorActivity activity, final boolean finishOnClose, final NetworkErrorActivity.DismissCallback callback) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
        this.callback = callback;
    }

    @Override
    public void onClick(final MaterialDialog dialog, final DialogAction whichButton) {
        if (this.finishOnClose) {
            this.activity.finish();
        }
        // The callback may be null, as showErrorDialog passes it. When present, it still runs
        // after finish has been called on the activity.
        if (this.callback != null) {
            this.callback.onDismissed();
        }
    }

}
