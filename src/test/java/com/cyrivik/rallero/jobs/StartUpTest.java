/*
 * Drives the app from its splash screen under different conditions and checks where start-up
 * leads: a version dialog, an error dialog, a rooted-device dialog, the main screen or sign-in.
 * Each test boots a fresh AppHost, changes the static state of ApiStub, OktaStub or the build
 * tags, launches SplashActivity with the launcher intent, and then checks the dialog shown or the
 * activity reached. Tests that raise the server's reported version set it back to 1 in a finally
 * block, because ApiStub's setting outlives the test.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserSession;
import stubs.api.ApiStub;
import stubs.okta.OktaStub;

/** Start-up routing from the splash: version gate, stored session, token refresh, rooted device. */
@RunWith(AppTestRunner.class)
public class StartUpTest {
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Starts the splash and returns the dialog it shows, checking that it starts nothing else. */
    private static MaterialDialog splashDialog(AppHost host, String title, Activity[] splash) {
        // Counting the dialogs first lets a second call in the same test, as in the update test,
        // wait for a new dialog rather than find the earlier one.
        int shown = ShadowDialog.getShownDialogs().size();
        // The splash comes back through the one-element array, so the caller can check whether it
        // is finishing and what it started, while the method returns the dialog.
        splash[0] = host.launch(SplashActivity.class, LAUNCH);
        // The long limit leaves room for the retries; the extra 4 s afterwards let a second dialog
        // or an activity start appear, so the checks below would catch it.
        host.runUntil(() -> ShadowDialog.getShownDialogs().size() > shown, 150000).run(4000); // failures: 3 retries, 2.5 s apart
        assertEquals("one dialog", shown + 1, ShadowDialog.getShownDialogs().size());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleView().getText().toString());
        // Asking the application rather than the splash catches a start from any activity.
        assertNull("nothing else starts", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void newerServerVersionAsksForUpdateThatOpensStoreOrCloses() throws Exception {
        AppHost host = AppHost.boot();
        // Version 2 is newer than the app, so the splash asks for an update.
        ApiStub.setAndroidVersion(2);
        try {
            Activity[] splash = new Activity[1];
            MaterialDialog update = splashDialog(host, "UPDATE AVAILABLE", splash);
            // The dialog cannot be dismissed; the user must choose a button.
            assertFalse(shadowOf(update).isCancelable());
            update.getActionButton(DialogAction.POSITIVE).performClick();
            Intent store = shadowOf(splash[0]).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.cyrivik.rallero", store.getDataString());
            assertTrue(splash[0].isFinishing());

            // A second launch of the splash, where the negative button only closes it and starts
            // nothing.
            splashDialog(host, "UPDATE AVAILABLE", splash).getActionButton(DialogAction.NEGATIVE).performClick();
            assertTrue(splash[0].isFinishing());
            assertNull(shadowOf(splash[0]).getNextStartedActivity());
        } finally {
            ApiStub.setAndroidVersion(1);
        }
    }

    @Test
    public void failedVersionCheckShowsErrorThatClosesTheApp() throws Exception {
        AppHost host = AppHost.boot();
        // With the server down, the version check fails after its retries.
        ApiStub.stop();
        Activity[] splash = new Activity[1];
        splashDialog(host, "SOMETHING WENT WRONG", splash).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void storedSessionGoesToMainWithTheNotification() throws Exception {
        AppHost host = AppHost.boot();
        host.signIn("alice@rallero.test");
        // Closing the activities keeps the stored session, so the next splash finds it without a
        // sign-in.
        host.close();
        SynchNotificationDetails details = new SynchNotificationDetails("PUB-100", "S-1", "W-1001", "Signed");
        // The notification extra must survive the hop through the splash to MainActivity.
        host.launch(SplashActivity.class, new Intent(LAUNCH).putExtra("synch_notification_details", details));
        MainActivity main = host.await(MainActivity.class, 6000);
        SynchNotificationDetails carried = main.getIntent().getParcelableExtra("synch_notification_details");
        assertEquals("S-1", carried.synchId);
    }

    @Test
    public void rejectedSessionRefreshesOnceElseSignIn() throws Exception {
        AppHost host = AppHost.boot();
        host.signIn("alice@rallero.test");
        host.close();
        // Kept so the check below can prove that the refresh replaced it.
        String expired = UserSession.getAccessToken();
        // The server now rejects the stored token, so the splash must refresh it before going on.
        ApiStub.expireAccessTokens();
        host.launch(SplashActivity.class, LAUNCH);
        host.await(MainActivity.class, 8000);
        assertNotEquals("a new access token from the sign-in stand-in", expired, UserSession.getAccessToken());
        host.close();

        ApiStub.expireAccessTokens();
        // This time the refresh cannot succeed, so the stored session is dropped and the user is
        // sent to sign-in.
        OktaStub.stop();
        host.launch(SplashActivity.class, LAUNCH);
        host.await(SignInActivity.class, 8000);
    }

    @Test
    public void rootedDeviceShowsOnlyTheRootedDialog() throws Exception {
        AppHost host = AppHost.boot();
        // The tags include test-keys, which the splash treats as a rooted device.
        ShadowBuild.setTags("release-keys,test-keys");
        ApiStub.setAndroidVersion(2); // an update dialog would show if the version were asked for
        try {
            Activity[] splash = new Activity[1];
            splashDialog(host, "ROOTED DEVICE", splash).getActionButton(DialogAction.POSITIVE).performClick();
            // Lets the click's work finish before the splash is checked.
            host.run(100);
            assertTrue(splash[0].isFinishing());
        } finally {
            ApiStub.setAndroidVersion(1);
        }
    }
}
