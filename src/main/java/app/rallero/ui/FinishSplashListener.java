/*
 * Closes the splash screen from a dialog button; AppUpdateCallback uses it as the cancel action of
 * the update prompt, so declining the update ends the splash rather than continuing.
 */
package app.rallero.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.activity.SplashActivity;

/**
 * Terminates current activity when dialog action occurs
 */
public class FinishSplashListener implements MaterialDialog.SingleButtonCallback {
    public final SplashActivity activity;

    public FinishSplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        activity.finish();
    }
}
