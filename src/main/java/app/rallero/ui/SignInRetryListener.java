/*
 * Dialog button callback on the sign-in screen that only calls navigateToMain, moving the user on
 * to the main screen.
 */
package app.rallero.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.activity.SignInActivity;

/**
 * Navigates to the main activity when dialog action occurs
 */
public final class SignInRetryListener implements MaterialDialog.SingleButtonCallback {
    public final SignInActivity activity;

    public SignInRetryListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        activity.navigateToMain();
    }
}
