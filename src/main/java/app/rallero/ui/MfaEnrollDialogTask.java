/*
 * Shows the notice that MFA enrollment is required on the sign-in screen; AuthenticationCallbacks
 * posts it to the UI thread for an enrollment response.
 */
package app.rallero.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;

/**
 * Runnable that displays Okta SDK MFA enrollment error dialog
 */
public final class MfaEnrollDialogTask implements Runnable {
    public final AuthenticationCallbacks ownerCallback;

    public MfaEnrollDialogTask(AuthenticationCallbacks authenticationCallbacks) {
        ownerCallback = authenticationCallbacks;
    }

    @Override
    public void run() {
        // A plain builder is used rather than the styled one, and no callback is attached to the
        // OK button.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ownerCallback.activity);
        builder.title(ownerCallback.activity.getString(R.string.mfa_enrol_required_dialog_title).toUpperCase())
                .content(R.string.mfa_enrol_required_dialog_msg)
                .positiveText(R.string.dialog_ok);
        builder.show();
    }
}
