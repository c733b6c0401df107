/*
 * Finishes the splash activity as soon as the dialog it listens to is dismissed, so closing that
 * dialog also closes the splash screen.
 */
package app.rallero.ui;

import android.content.DialogInterface;

import com.cyrivik.rallero.activity.SplashActivity;

public final class SplashDismissListener implements DialogInterface.OnDismissListener {
    private final SplashActivity activity;

    public SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
