/*
 * Gates the splash screen on the server's minimum Android version. When the installed version code
 * meets that minimum, the app either fetches the signed-in user or flags the splash data as
 * loaded. Otherwise it shows a dialog that offers an update through OpenPlayStoreListener or
 * closes the app through FinishSplashListener.
 */
package app.rallero.ui;

import android.content.pm.PackageManager;

import app.common.utils.AppUtils;
import app.prefs.UserSession;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.model.api.AppApiVersion;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Handles callback of API version request and if necessary prompts user to fetch application update
 */
public class AppUpdateCallback implements RequestListener {
    public final SplashActivity activity;

    public AppUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException failure) {
        activity.showErrorDialog(failure, true);
    }

    @Override
    public void onRequestSuccess(Object data) {
        AppApiVersion versionData = (AppApiVersion) data;
        int versionCode = 1;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version code
        }
        // Example: with an installed code of 41, a minimum of 41 or 40 lets the app continue,
        // while a minimum of 42 shows the update dialog.
        if (versionCode >= versionData.androidVersion) {
            // With a stored access token the user profile is fetched next; without one there is
            // nothing to load, so the splash is flagged ready at once.
            if (UserSession.getAccessToken() != null) {
                SplashActivity.requestUser(activity);
            } else {
                activity.dataLoaded = true;
                activity.proceedIfReady();
            }
        } else {
            // The dialog cannot be dismissed by the back button or an outside tap, so the user
            // must pick update or close.
            MaterialDialog.Builder dialogBuilder = AppUtils.createStyledBuilder(activity);
            dialogBuilder.title(activity.getString(R.string.splash_update_available_dialog_title).toUpperCase())
                    .content(R.string.splash_update_available_dialog_msg)
                    .positiveText(R.string.dialog_update)
                    .onPositive(new OpenPlayStoreListener(activity))
                    .negativeText(R.string.dialog_cancel)
                    .onNegative(new FinishSplashListener(activity))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }
}
