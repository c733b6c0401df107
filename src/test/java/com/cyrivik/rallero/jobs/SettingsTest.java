/*
 * Covers SettingsActivity and signing out. Most tests reach the screen through open, which signs
 * in, can first wait for Firebase's push token, and then launches SettingsActivity; the
 * fingerprint test launches it directly after setting up a sensor. The notification-switch tests
 * read back what the app sent through latestSetting, which returns the last value stored under the
 * device token in ApiStub.notificationSettings. The sign-out tests share signOutAndCheck, which
 * confirms the SIGN OUT dialog and then checks that SignInActivity opens and the session prefs and
 * appState.user are cleared. post calls the REST service directly, with the same Version and
 * Content-Type headers as the app, to obtain real tokens and to test a refresh token afterwards.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.TermsAndConditionsActivity;
import com.cyrivik.rallero.view.fontview.FontSwitchCompat;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lapism.searchview.SearchHistoryTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.prefs.AppPrefs;
import app.text.links.ClickableLinkSpan;
import stubs.api.ApiStub;

/** Settings and signing out, as alice@rallero.test meets them after a password sign-in. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /** Without Play services Firebase hands the app no push token, so the notifications switch runs its no-token path. */
    @Test
    public void settingsShowTheirLinesAndClearTheSearchHistory() throws Exception {
        AppHost host = AppHost.boot(false);
        SettingsActivity settings = open(host);
        assertTrue(AppHost.texts(settings.getWindow()).contains("Version 1.0"));
        assertFalse("no push token", settings.mSynchNotificationsSwitch.isEnabled());
        assertTrue("the stored setting (on)", settings.mSynchNotificationsSwitch.isChecked());
        // An empty object means the switch has sent nothing, because without a token there is
        // nothing to post under.
        assertEquals("{}", ApiStub.notificationSettings());
        assertFalse("no fingerprint hardware", settings.mUseFingerprintLayout.isShown());
        // a switch set without animation keeps its place among siblings
        LinearLayout row = new LinearLayout(settings);
        FontSwitchCompat first = new FontSwitchCompat(settings, null);
        row.addView(first);
        row.addView(new TextView(settings));
        first.setCheckedNoAnimation(true);
        assertEquals(0, row.indexOfChild(first));

        Spanned terms = (Spanned) settings.mTermsTextView.getText();
        // The first ClickableLinkSpan in the terms text is invoked directly through onClick, and
        // it must start TermsAndConditionsActivity.
        terms.getSpans(0, terms.length(), ClickableLinkSpan.class)[0].onClick(settings.mTermsTextView);
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Inserts one "_text" row straight into the search_history table, opening the database
        // around the insert, so there is one item for the clear action to remove.
        SearchHistoryTable history = new SearchHistoryTable(settings);
        ContentValues search = new ContentValues();
        search.put("_text", "river");
        history.open();
        history.db.insert("search_history", null, search);
        history.close();
        settings.mClearMusicSearchHistoryTextView.performClick();
        // The click only opens a confirmation dialog, so the seeded item is still there until
        // confirm presses the positive button.
        assertEquals("asks first", 1, history.getAllItems(null).size());
        confirm(host, "CLEAR SEARCH HISTORY");
        assertEquals(0, history.getAllItems(null).size());
        assertTrue(ShadowToast.showedCustomToast("Search history cleared", R.id.toast_msg_text_view));
    }

    @Test
    public void notificationsSwitchPostsEachValueWithThePushToken() throws Exception {
        AppHost host = AppHost.boot();
        SettingsActivity settings = open(host, true);
        // open has already waited for this token, so it is not null here, and each setting is
        // posted under it.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(settings.mSynchNotificationsSwitch.isEnabled());
        // The stored setting starts on, so the first click turns it off and posts "N", and the
        // second turns it back on and posts "Y".
        for (String value : new String[] {"N", "Y"}) {
            settings.mSynchNotificationsSwitch.performClick();
            host.run(1000);
            assertEquals(value, latestSetting(token));
            // The default passed is the opposite of the expected value, so the assertion cannot
            // pass just because the pref is missing.
            assertEquals(value.equals("Y"), AppPrefs.getBooleanPref("notification_setting", !value.equals("Y")));
        }
    }

    @Test
    public void notificationsSwitchGoesBackWhenThePostFails() throws Exception {
        AppHost host = AppHost.boot();
        SettingsActivity settings = open(host, true);
        String token = FirebaseInstanceId.getInstance().getToken();
        // With the endpoint down, the switch's post fails, and the test waits until the switch has
        // reverted to checked.
        ApiStub.setDown("/users/notifications", true);
        settings.mSynchNotificationsSwitch.performClick();
        host.runUntil(() -> settings.mSynchNotificationsSwitch.isChecked(), 200000);
        assertTrue(AppPrefs.getBooleanPref("notification_setting", true));
        // The failed post left nothing behind, so the latest entry is still the "Y" that the main
        // screen sent after sign-in.
        assertEquals("the main screen's post only", "Y", latestSetting(token));
        ApiStub.setDown("/users/notifications", false);
        settings.mSynchNotificationsSwitch.performClick();
        host.run(1000);
        // After the endpoint is restored, the same switch posts normally again, proving the
        // failure left it usable.
        assertEquals("the switch posts again", "N", latestSetting(token));
    }

    /** The activeNotifications value that the REST stand-in holds last for the device token. */
    private static String latestSetting(String token) {
        // The stub's JSON maps each token to an array of posted objects, and the last element of
        // that array is the most recent post.
        JsonArray posted = JsonParser.parseString(ApiStub.notificationSettings()).getAsJsonObject().getAsJsonArray(token);
        return posted.get(posted.size() - 1).getAsJsonObject().get("activeNotifications").getAsString();
    }

    @Test
    public void fingerprintSwitchStoresItsSettingAndExplainsTheFirstTime() throws Exception {
        AppHost host = AppHost.boot();
        host.signIn("alice@rallero.test");
        Application app = RuntimeEnvironment.getApplication();
        // The sensor is set up before launch, which is why the fingerprint row is expected to
        // show.
        FingerprintTest.sensor();
        SettingsActivity settings = host.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        assertTrue(settings.mUseFingerprintLayout.isShown());
        assertTrue("on until set", settings.mUserFingerprintSwitch.isChecked());
        // Dialog counts are compared against this baseline. Off leaves the count unchanged, the
        // first time it is turned on adds one info dialog, and a further off and on adds none,
        // giving baseline + 1.
        int dialogs = ShadowDialog.getShownDialogs().size();
        settings.mUserFingerprintSwitch.performClick();
        assertFalse(AppPrefs.isFingerprintEnabled());
        assertEquals("no dialog when turned off", dialogs, ShadowDialog.getShownDialogs().size());
        settings.mUserFingerprintSwitch.performClick();
        assertTrue(AppPrefs.isFingerprintEnabled());
        assertEquals("FINGERPRINT SIGN IN", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        settings.mUserFingerprintSwitch.performClick();
        settings.mUserFingerprintSwitch.performClick();
        assertEquals("the info dialog only the first time", dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signOutRevokesTheRefreshTokenAndRestartsAtSignIn() throws Exception {
        AppHost host = AppHost.boot();
        SettingsActivity settings = open(host);
        // Real tokens from /login are stored in place of the app's own, so sign-out has a refresh
        // token that the server knows and can revoke.
        JsonObject tokens = post("/login", "{\"username\":\"alice@rallero.test\",\"password\":\"" + AppHost.PASSWORD + "\"}");
        AppPrefs.putStringPref("user_access_token", tokens.get("accessToken").getAsString());
        String refresh = tokens.get("refreshToken").getAsString();
        AppPrefs.putStringPref("user_refresh_token", refresh);
        signOutAndCheck(host, settings);
        // After sign-out, /refresh_token no longer answers 200 for that token, which post reports
        // as null.
        assertNull("revoked", post("/refresh_token", "{\"refreshToken\":\"" + refresh + "\"}"));
    }

    @Test
    public void signOutClearsTheSessionWhenLogoutFails() throws Exception {
        AppHost host = AppHost.boot();
        SettingsActivity settings = open(host);
        // The server does not know this access token, so the logout call fails, and
        // signOutAndCheck still expects the session to be cleared.
        AppPrefs.putStringPref("user_access_token", "api-at.unknown");
        signOutAndCheck(host, settings);
    }

    private static SettingsActivity open(AppHost host) {
        // This form does not wait for a push token.
        return open(host, false);
    }

    /** With pushToken, first waits for the token, which Firebase gets from Play services on its own threads, in real time. */
    private static SettingsActivity open(AppHost host, boolean pushToken) {
        host.signIn("alice@rallero.test");
        host.run(1000);
        // The token arrives on Firebase's own threads in real time, so the wait has a long
        // timeout.
        if (pushToken) host.runUntil(() -> FirebaseInstanceId.getInstance().getToken() != null, 600000);
        return host.launch(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    /**
     * Checks the latest dialog's title before pressing its positive button, so a different dialog
     * makes the test fail instead of being confirmed.
     */
    private static void confirm(AppHost host, String title) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Advances the host so that work started by the confirmation can run.
        host.run(500);
    }

    private static void signOutAndCheck(AppHost host, SettingsActivity settings) {
        // Seeds the stored credentials key so the key loop below also proves that sign-out removes
        // it.
        AppPrefs.putStringPref("encrypted_user_credentials_key", "stored credentials");
        settings.mSignOutTextView.performClick();
        confirm(host, "SIGN OUT");
        host.await(SignInActivity.class, 3000);
        assertTrue(settings.isFinishing());
        assertTrue(ShadowToast.showedCustomToast("You are signed out", R.id.toast_msg_text_view));
        assertNull(RalleroApplication.instance.appState.user);
        // Each of these five pref keys must be null after sign-out, and the failing key is given
        // as the assertion message.
        for (String key : new String[] {"user", "active_user_account", "user_access_token", "user_refresh_token", "encrypted_user_credentials_key"}) {
            assertNull(key, AppPrefs.getStringPref(key));
        }
    }

    /** A POST to the REST stand-in as the app sends it: its JSON answer, or null when it fails. */
    private static JsonObject post(String path, String json) throws Exception {
        // The port comes from ApiStub, so these calls reach the same server the app uses.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiStub.port() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Version", "1");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 returns null instead of throwing, which lets callers assert
        // that a request failed.
        if (connection.getResponseCode() != 200) return null;
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
