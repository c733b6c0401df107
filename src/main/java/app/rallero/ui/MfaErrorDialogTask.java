/*
 * Shows the account-locked dialog on the sign-in screen; AuthenticationCallbacks posts it to the
 * UI thread when Okta reports a locked-out account.
 */
package app.rallero.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;

/**
 * Runnable that displays error dialog in case of locked account Okta SDK error response
 */
public final class MfaErrorDialogTask implements Runnable {
    public final AuthenticationCallbacks ownerCallback;

    public MfaErrorDialogTask(AuthenticationCallbacks authenticationCallbacks) {
        ownerCallback = authenticationCallbacks;
    }

    @Override
    public void run() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ownerCallback.activity);
        // The title is the string resource uppercased, and the single OK button carries no
        // callback, so sign-in state is left unchanged.
        builder.title(ownerCallback.activity.getString(R.string.sign_in_mfa_error_dialog_title).toUpperCase())
                .content(R.string.sign_in_mfa_error_dialog_msg)
                .positiveText(R.string.dialog_ok);
        builder.show();
    }
}
