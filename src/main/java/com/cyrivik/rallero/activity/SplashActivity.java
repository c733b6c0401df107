/*
 * Shows the splash screen and decides where the app goes next. initUi() takes any notification
 * payload from the launch intent. On a rooted non-dev device it stops at a dialog; otherwise it
 * starts a three-second timer and an app-version request. proceedIfReady() navigates only once the
 * activity is resumed, data is loaded and the timer has fired. It goes to the updated-terms screen
 * unless the updated_terms_setting preference is set, and otherwise to main or sign-in depending
 * on whether a token and a user are present.
 */
package com.cyrivik.rallero.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;
import com.okta.oidc.clients.AuthClient;
import com.afollestad.materialdialogs.MaterialDialog;
import com.octo.android.robospice.request.CachedSpiceRequest;

import app.rallero.ui.AppUpdateCallback;
import app.rallero.ui.SessionRefreshCallback;
import app.rallero.ui.SplashDismissListener;
import app.insights.base.NetworkErrorActivity;
import app.network.request.GetAppVersionRequest;
import app.network.request.GetUserRequest;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SplashActivity extends NetworkErrorActivity {

    public static final int DEFAULT_FLAG = 0;

    public SynchNotificationDetails notificationDetails;
    /**
     * Set to true only by DelayedReadyTask, once the three-second wait has passed.
     */
    public boolean minDelayElapsed = false;
    public Handler handler = new Handler();
    public SplashActivity.DelayedReadyTask delayedTask;
    public boolean dataLoaded = false;
    public boolean initialized = false;
    public AuthClient authClient;

    /**
     * True between onResume() and onPause(), so navigation does not start while the screen is in
     * the background.
     */
    public boolean resumed = false;

    /**
     * Fetches the user through a CachedSpiceRequest with a null cache key and zero cache duration;
     * SessionRefreshCallback receives the result.
     */
    public static void requestUser(SplashActivity activity) {
        activity.spiceManager.execute(new CachedSpiceRequest<>(new GetUserRequest(), null, 0L), new SessionRefreshCallback(activity));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    public void initUi() {
        // When the app is reopened from recents, the original intent comes back with its
        // notification extra. The extra is dropped so the notification is not replayed, and
        // notificationDetails stays null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            getIntent().removeExtra("synch_notification_details");
        } else {
            notificationDetails = getIntent().getParcelableExtra("synch_notification_details");
        }

        boolean isDevBuild = getResources().getBoolean(R.bool.dev_build);

        // Dev builds skip the root check. On a rooted device the timer is never posted here, so
        // minDelayElapsed stays false; what follows is up to SplashDismissListener.
        if (!isDevBuild && isDeviceRooted()) {
            MaterialDialog.Builder builder = AppUtils.createStyledBuilder(this);
            builder.title(getString(R.string.splash_rooted_device_dialog_title).toUpperCase());
            builder.content(R.string.splash_rooted_device_dialog_msg);
            builder.positiveText(R.string.dialog_ok);
            builder.dismissListener(new SplashDismissListener(this));
            builder.show();
        } else {
            delayedTask = new DelayedReadyTask();
            // The splash screen stays up for at least 3000 ms, whatever the network does.
            handler.postDelayed(delayedTask, 3000);

            spiceManager.execute(new CachedSpiceRequest<>(new GetAppVersionRequest(), null, 0L), new AppUpdateCallback(this));
        }
    }

    /**
     * Returns true at the first sign found: a test-keys build tag, the Superuser file, an su
     * binary at any listed path, or any output line from "which su". Any error while running that
     * command counts as not rooted, and the process is destroyed in finally either way.
     */
    private boolean isDeviceRooted() {

        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        File file = new File("/system/app/Superuser.apk");
        if (file.exists()) {
            return true;
        }

        String[] paths = { "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su" };
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]
                    { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    public final void navigateToMain() {
        //If the user updated app and needs to check the new cookie/terms.
        if (!AppPrefs.getBooleanPref("updated_terms_setting", false)) {
            Intent intent = new Intent(SplashActivity.this, UpdatedTermsSettingsActivity.class);
            intent.putExtra("NAVIGATE_FLAG", true);
            if (notificationDetails != null) {
                intent.putExtra("synch_notification_details", notificationDetails);
            }
            startActivity(intent);
        } else {
            if (notificationDetails != null) {
                startActivity(MainActivity.createSynchIntent(this, notificationDetails));
            } else {
                startActivity(MainActivity.createIntent(this));
            }
        }
        // Finishing the splash screen keeps Back from returning to it.
        finish();
    }

    public final void navigateToSignIn() {
        //If the user updated app and needs to check the new cookie/terms.
        if (!AppPrefs.getBooleanPref("updated_terms_setting", false)) {
            Intent intent = new Intent(SplashActivity.this, UpdatedTermsSettingsActivity.class);
            intent.putExtra("NAVIGATE_FLAG", false);
            if (notificationDetails != null) {
                intent.putExtra("synch_notification_details", notificationDetails);
            }
            startActivity(intent);
        } else {
            if (notificationDetails != null) {
                Intent intent = SignInActivity.createIntent(SplashActivity.this);
                intent.putExtra("synch_notification_details", notificationDetails);
                startActivity(intent);
            } else {
                startActivity(SignInActivity.createIntent(SplashActivity.this));
            }
        }
        finish();
    }

    /**
     * All three flags must be true. A missing access token or a missing in-memory user sends the
     * user to sign-in, even if the other is present.
     */
    public final synchronized void proceedIfReady() {
        if (resumed && dataLoaded && minDelayElapsed) {
            if (UserSession.getAccessToken() == null
                    || RalleroApplication.instance.appState.user == null) {
                navigateToSignIn();
            } else {
                navigateToMain();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending timer so it cannot call proceedIfReady() after the activity is
        // destroyed.
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Covers the case where the timer fired while the activity was paused: navigation resumes
        // once the screen is visible again.
        proceedIfReady();
    }

    public class DelayedReadyTask implements Runnable {
        @Override
        public void run() {
            // The flag is set before the check, so proceedIfReady() sees the elapsed delay.
            minDelayElapsed = true;
            proceedIfReady();
        }
    }
}
