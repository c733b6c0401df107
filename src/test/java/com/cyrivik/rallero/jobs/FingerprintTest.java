/*
 * Drives the sign-in screen through fingerprint flows on a simulated device. sensor() sets up a
 * secure lock screen and one enrolled finger, and each test calls it right after boot, before any
 * sign-in screen starts. offer() signs in by password until the enable dialog shows, and enabled()
 * finishes that with a good touch and opens a new sign-in screen. The tests then make the sensor
 * succeed, fail or end in an error, and check the dialogs, the screen reached and what AppPrefs
 * holds.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Field;

import app.fingerprint.DecryptFingerprintDialog;
import app.fingerprint.EnableFingerprintDialog;
import app.prefs.AppPrefs;
import stubs.api.ApiStub;
import stubs.device.AndroidKeyStoreProvider;

/** Enabling fingerprint sign-in after a password sign-in, and signing in with the fingerprint. */
@RunWith(AppTestRunner.class)
public class FingerprintTest {
    private static final String ALICE = "alice@rallero.test";

    /** The device: a secure lock screen and a fingerprint sensor with one finger enrolled. */
    static ShadowFingerprintManager sensor() {
        // All settings go to the services of this one Application, so the app's own lookups see
        // this device.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger; the last test raises it to two.
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** The fingerprint dialog of the given type while it shows, else null. */
    private static Dialog shown(SignInActivity signIn, Class<? extends DialogFragment> type) {
        // Each dialog fragment is looked up by its class name used as tag.
        DialogFragment fragment = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag(type.getName());
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        // A dialog that exists but was dismissed counts as not shown, so runUntil can wait for a
        // dialog to appear or to go.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A password sign-in up to the offer to enable fingerprint sign-in. */
    private static Dialog offer(AppHost host, SignInActivity signIn) {
        host.submitSignIn(signIn, ALICE, AppHost.PASSWORD);
        // Waits up to 100000 ms of host time for the enable dialog.
        host.runUntil(() -> shown(signIn, EnableFingerprintDialog.class) != null, 100000);
        // Null if the wait ended without that dialog showing.
        return shown(signIn, EnableFingerprintDialog.class);
    }

    /** Enables fingerprint sign-in with a good touch, then comes back to the sign-in screen as after signing out. */
    private static SignInActivity enabled(AppHost host, ShadowFingerprintManager sensor) {
        offer(host, host.startToSignIn());
        sensor.authenticationSucceeds();
        host.await(MainActivity.class, 5000);
        // A new sign-in screen built from the app's own intent plays the role of the screen shown
        // after signing out.
        return host.launch(SignInActivity.class, SignInActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /** The sensor ends the running scan with an error, as the device does (Robolectric's shadow offers no call for it). */
    private static void sensorError(int code, String message) throws Exception {
        // The shadow keeps the callback of the running scan in a static field, hence get(null);
        // with no scan pending it is null and the call below throws.
        Field pending = ShadowFingerprintManager.class.getDeclaredField("pendingCallback");
        pending.setAccessible(true);
        ((FingerprintManager.AuthenticationCallback) pending.get(null)).onAuthenticationError(code, message);
    }

    /** The dialog the sign-in screen shows next, after its fingerprint dialog. */
    private static MaterialDialog nextDialog(AppHost host, SignInActivity signIn) {
        // Waits until both fingerprint dialogs are gone and the newest dialog is a showing
        // MaterialDialog, so an older dialog is never taken.
        host.runUntil(() -> shown(signIn, EnableFingerprintDialog.class) == null && shown(signIn, DecryptFingerprintDialog.class) == null
                && ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 100000);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aGoodTouchStoresTheEncryptedCredentialsAndTurnsTheSettingOn() throws Exception {
        AppHost host = AppHost.boot();
        ShadowFingerprintManager sensor = sensor();
        Dialog offer = offer(host, host.startToSignIn());
        assertTrue(AppHost.texts(offer.getWindow()).contains("Touch the fingerprint sensor to continue."));
        sensor.authenticationSucceeds();
        // the user leaves the app while the success shows
        host.controllers.get(host.controllers.size() - 1).pause().stop();
        assertNotNull(host.await(MainActivity.class, 5000));
        String stored = AppPrefs.getStringPref("encrypted_user_credentials_key");
        // The stored value carries the -_- marker and holds neither the password nor the e-mail as
        // plain text.
        assertTrue(stored.contains("-_-") && !stored.contains(AppHost.PASSWORD) && !stored.contains(ALICE));
        assertTrue(AppPrefs.getBooleanPref("fingerprint_setting", false));
    }

    @Test
    public void aFailedTouchAndNotNowGoOnToTheMainScreenWithoutFingerprint() throws Exception {
        AppHost host = AppHost.boot();
        ShadowFingerprintManager sensor = sensor();
        SignInActivity signIn = host.startToSignIn();
        offer(host, signIn);
        sensor.authenticationFails();
        // after too many failed touches the sensor ends the scan with an error
        sensorError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        // The lockout error closes the enable dialog and the sign-in screen shows its own error
        // dialog.
        MaterialDialog error = nextDialog(host, signIn);
        assertTrue(AppHost.texts(error.getWindow()).contains(signIn.getString(R.string.sign_in_enable_fingerprint_recognition_error_dialog_msg)));
        // Confirming the error dialog goes on to the main screen with no credentials stored.
        error.getActionButton(DialogAction.POSITIVE).performClick();
        host.await(MainActivity.class, 3000);
        assertNull(AppPrefs.getStringPref("encrypted_user_credentials_key"));

        SignInActivity again = host.launch(SignInActivity.class, SignInActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((MaterialDialog) offer(host, again)).getActionButton(DialogAction.POSITIVE).performClick();
        host.await(MainActivity.class, 3000);
        assertNull(AppPrefs.getStringPref("encrypted_user_credentials_key"));
        // After both declines the setting is still off.
        assertFalse(AppPrefs.isFingerprintEnabled());
    }

    @Test
    public void aGoodTouchSignsInWithTheStoredCredentials() throws Exception {
        AppHost host = AppHost.boot();
        ShadowFingerprintManager sensor = sensor();
        SignInActivity signIn = enabled(host, sensor);
        // The new sign-in screen opens the decrypt dialog by itself once fingerprint sign-in is
        // enabled.
        host.runUntil(() -> shown(signIn, DecryptFingerprintDialog.class) != null, 10000);
        sensor.authenticationSucceeds();
        assertNotNull(host.await(MainActivity.class, 100000));
        // The e-mail field holds the address taken from the stored credentials.
        assertEquals(ALICE, ((EditText) signIn.findViewById(R.id.sign_in_email_edit_text)).getText().toString());
        // the tokens of POST /login, not of the Okta sign-in
        assertTrue(AppPrefs.getStringPref("user_access_token").startsWith("api-at."));
    }

    @Test
    public void aRejectedLoginShowsTheServersMessageAndAnInvalidatedKeyDropsTheCredentials() throws Exception {
        AppHost host = AppHost.boot();
        ShadowFingerprintManager sensor = sensor();
        SignInActivity signIn = enabled(host, sensor);
        // The API now expects another password, so the stored credentials no longer log in.
        ApiStub.setPassword(ALICE, "Changed-2025");
        host.runUntil(() -> shown(signIn, DecryptFingerprintDialog.class) != null, 10000);
        sensor.authenticationSucceeds();
        MaterialDialog rejected = nextDialog(host, signIn);
        assertTrue(AppHost.texts(rejected.getWindow()).contains("The e-mail address or password is incorrect."));
        // A rejected login keeps the stored credentials.
        assertNotNull(AppPrefs.getStringPref("encrypted_user_credentials_key"));

        // a new finger enrolled on the device invalidates the Keystore key
        sensor.setDefaultFingerprints(2);
        // Both must change: the shadow's enrolled count and the Keystore provider, whose key this
        // call invalidates.
        AndroidKeyStoreProvider.fingerprintEnrolled();
        SignInActivity next = host.launch(SignInActivity.class, SignInActivity.createIntent(RuntimeEnvironment.getApplication()));
        host.run(500);
        // Half a second after the new screen starts, it shows no decrypt dialog and the stored
        // credentials are gone.
        assertNull(shown(next, DecryptFingerprintDialog.class));
        assertNull(AppPrefs.getStringPref("encrypted_user_credentials_key"));
    }
}
