/*
 * Checks password sign-in and the sign-in form. host.signIn drives the whole flow and leaves the
 * app on MainActivity, while startToSignIn and submitSignIn stop at SignInActivity so a form can
 * be filled and submitted. The tests check the stored tokens and terms flag, the loaded User and
 * active account, when the sign-in button is enabled, and which error dialog each rejected sign-in
 * or missing network leads to. Rejections are reported after background work, so those tests wait
 * with runUntil until a MaterialDialog is showing.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.model.api.User;
import com.google.gson.JsonSyntaxException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.widget.dialog.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPrefs;

/** Password sign-in through okta-authn and okta-oidc against the sign-in stand-in, then GET /users. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @Test
    public void passwordSignInStoresTokensLoadsUserAndOpensMain() throws Exception {
        AppHost host = AppHost.boot();
        host.signIn("alice@rallero.test");
        // The stored tokens have fixed prefixes for the access and refresh token, and the access
        // token's prefix includes the user's e-mail.
        assertTrue(AppPrefs.getStringPref("user_access_token").startsWith("okta-at.alice@rallero.test."));
        assertTrue(AppPrefs.getStringPref("user_refresh_token").startsWith("okta-rt."));
        assertTrue(AppPrefs.getBooleanPref("user_terms_accepted", false));
        User user = RalleroApplication.instance.appState.user;
        assertEquals("alice@rallero.test", user.email);
        // The signed-in user has two accounts, and PUB-100 becomes the active one.
        assertEquals(2, user.accounts.size());
        assertEquals("PUB-100", RalleroApplication.instance.appState.activeAccount.id);
    }

    @Test
    public void signInButtonNeedsValidFormAndFirstUseTerms() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        Button button = signIn.findViewById(R.id.sign_in_button);
        EditText email = signIn.findViewById(R.id.sign_in_email_edit_text);
        EditText password = signIn.findViewById(R.id.sign_in_password_edit_text);
        // An address without a dotted domain keeps the button disabled, even with a password
        // entered and the terms box ticked.
        email.setText("alice@rallero");
        password.setText(AppHost.PASSWORD);
        signIn.findViewById(R.id.sign_in_first_time_terms_check_box).performClick();
        assertFalse("invalid e-mail", button.isEnabled());
        email.setText("alice@rallero.test");
        assertTrue(button.isEnabled());
        password.setText("");
        assertFalse("no password", button.isEnabled());
        password.setText(AppHost.PASSWORD);
        // A second click unticks the box, which disables an otherwise valid form on first use.
        signIn.findViewById(R.id.sign_in_first_time_terms_check_box).performClick();
        assertFalse("terms not ticked on first use", button.isEnabled());
        // once terms were accepted (a past sign-in), the box is gone and a valid form is enough
        AppPrefs.putBooleanPref("user_terms_accepted", true);
        // The activity is relaunched so it reads the accepted-terms pref again when it starts.
        SignInActivity again = host.launch(SignInActivity.class, SignInActivity.createIntent(signIn));
        assertFalse(again.findViewById(R.id.sign_in_first_time_terms_check_box).isShown());
        ((EditText) again.findViewById(R.id.sign_in_email_edit_text)).setText("alice@rallero.test");
        ((EditText) again.findViewById(R.id.sign_in_password_edit_text)).setText(AppHost.PASSWORD);
        assertTrue(again.findViewById(R.id.sign_in_button).isEnabled());
    }

    @Test
    public void rejectedSignInsShowTheirDialogs() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        // Each row holds an e-mail, a password and the dialog title expected for that rejection. A
        // wrong password gets the generic dialog, and the other two accounts each lead to their
        // own dialog.
        String[][] cases = {{"alice@rallero.test", "wrong-password", "SOMETHING WENT WRONG"},
                {"locked@rallero.test", AppHost.PASSWORD, "VERIFICATION FAILED"},
                {"enrol@rallero.test", AppHost.PASSWORD, "VERIFICATION NEEDED"}};
        for (String[] c : cases) {
            host.submitSignIn(signIn, c[0], c[1]);
            host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 120000);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The e-mail is the assertion message, so a failure names the row that failed.
            assertEquals(c[0], c[2], dialog.getTitleView().getText().toString());
            assertFalse(signIn.progressDialog.isShowing());
            // Dismissing the dialog means the next runUntil can only be satisfied by a new dialog,
            // not by the one just checked.
            dialog.dismiss();
        }
        // two requests started back to back, then the Okta sign-in refuses a session token it never gave
        signIn.showProgressDialog();
        signIn.showProgressDialog();
        signIn.signInWithOkta("unknown-session-token", "alice@rallero.test");
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 120000);
        assertEquals("SOMETHING WENT WRONG", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // Even after two calls to showProgressDialog, no ProgressDialog may remain showing once
        // the error dialog is up.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        // A refused session token must neither start another activity nor store an access token.
        assertNull(shadowOf(RalleroApplication.instance).getNextStartedActivity());
        assertNull(AppPrefs.getStringPref("user_access_token"));
    }

    @Test
    public void signInWithoutNetworkShowsNoConnectionDialog() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        ConnectivityManager cm = (ConnectivityManager) signIn.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the sign-in fail before any request, so a fixed run is
        // enough for the dialog to appear.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.submitSignIn(signIn, "alice@rallero.test", AppHost.PASSWORD);
        host.run(1000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("NO CONNECTION", dialog.getTitleView().getText().toString());
        assertNull(AppPrefs.getStringPref("user_access_token"));
        dialog.dismiss();
        // a failure whose cause is no HTTP error gets the generic dialog
        signIn.showErrorDialog(new SpiceException("unreadable", new JsonSyntaxException("expected an object")), false);
        assertEquals("SOMETHING WENT WRONG", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
