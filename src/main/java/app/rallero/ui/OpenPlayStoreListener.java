/*
 * Update-dialog action that opens the store link from resources in whichever app handles a view
 * intent, then closes the splash screen.
 */
package app.rallero.ui;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SplashActivity;

/**
 * Opens the Play Store link and finishes the activity when dialog action occurs
 */
public class OpenPlayStoreListener implements MaterialDialog.SingleButtonCallback {
    public final SplashActivity activity;

    public OpenPlayStoreListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.play_store_link)));
        // If no app can handle the link, startActivity throws ActivityNotFoundException and finish
        // is not reached.
        activity.startActivity(intent);
        activity.finish();
    }
}
