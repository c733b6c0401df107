/*
 * Walks a sign-in through the MFA screen for an account with two enrolled factors. The challenge
 * helper signs in, checks that the SMS and authenticator rows show, picks one and waits for the
 * code page. The verify helper enters a code and waits for either outcome of the check: the screen
 * finishing or an error dialog. The tests then check how the code field gates the button, the
 * result handed back to sign-in, and that repeated wrong codes end the screen.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MFAActivity;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** MFA verification: ben's factors, the challenge, the 6-digit code and the session token handed back to sign-in. */
@RunWith(AppTestRunner.class)
public class MfaTest {

    /** Signs ben in to the factors screen and chooses a factor; returns the MFA screen showing its code page. */
    private static MFAActivity challenge(AppHost host, SignInActivity signIn, int factorRow) {
        // The sign-in is submitted with AppHost's shared password. The MFA screen is awaited for
        // up to 120000 ms, and its two factor rows must show with no option to enrol another.
        host.submitSignIn(signIn, "ben@rallero.test", AppHost.PASSWORD);
        MFAActivity mfa = host.await(MFAActivity.class, 120000);
        assertTrue(mfa.findViewById(R.id.mfa_item_sms).isShown() && mfa.findViewById(R.id.mfa_item_ga).isShown());
        assertFalse(mfa.findViewById(R.id.mfa_enrol_another_method).isShown());
        mfa.findViewById(factorRow).performClick();
        // Clicking a factor swaps in the code page. The wait ends once the verification button
        // exists, so callers can use it right away.
        host.runUntil(() -> mfa.findViewById(R.id.code_verification_button) != null, 60000);
        return mfa;
    }

    /**
     * It first asserts the button is enabled, so only codes the field accepts are sent. The wait
     * ends on whichever comes first: the screen finishing on success, or a shown MaterialDialog on
     * failure.
     */
    private static void verify(AppHost host, MFAActivity mfa, String code) {
        ((EditText) mfa.findViewById(R.id.code_verification_edit_text)).setText(code);
        assertTrue(mfa.findViewById(R.id.code_verification_button).isEnabled());
        mfa.findViewById(R.id.code_verification_button).performClick();
        host.runUntil(() -> mfa.isFinishing() || ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 60000);
    }

    @Test
    public void theRightSmsCodeFinishesSigningIn() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        MFAActivity mfa = challenge(host, signIn, R.id.mfa_item_sms);
        assertEquals(mfa.getString(R.string.mfa_sms_code_information),
                ((TextView) mfa.findViewById(R.id.mfa_code_information_text_view)).getText().toString());
        EditText code = mfa.findViewById(R.id.code_verification_edit_text);
        // Five digits, a letter, and seven digits each leave the button disabled. The valid
        // six-digit code below enables it.
        for (String invalid : new String[] {"12345", "12345a", "1234567"}) {
            code.setText(invalid);
            assertFalse(invalid, mfa.findViewById(R.id.code_verification_button).isEnabled());
        }
        verify(host, mfa, "123456");
        assertTrue(mfa.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mfa).getResultCode());
        assertNotNull(shadowOf(mfa).getResultIntent().getStringExtra("sessionToken"));
        // Robolectric does not deliver an activity's result to its caller on its own. The test
        // therefore passes MFA's request intent, result code and result intent to sign-in, which
        // then goes on to the main screen.
        shadowOf(signIn).receiveResult(mfa.getIntent(), shadowOf(mfa).getResultCode(), shadowOf(mfa).getResultIntent());
        assertNotNull(host.await(MainActivity.class, 120000));
    }

    @Test
    public void aWrongCodeShowsTheCodeErrorAndTheThirdClosesTheScreen() throws Exception {
        AppHost host = AppHost.boot();
        MFAActivity mfa = challenge(host, host.startToSignIn(), R.id.mfa_item_ga);
        assertEquals(mfa.getString(R.string.mfa_authenticator_code_information),
                ((TextView) mfa.findViewById(R.id.mfa_code_information_text_view)).getText().toString());
        // The same wrong code is sent three times. Each attempt shows the code error dialog, and
        // after its OK button the screen is finishing only on the third.
        for (int attempt = 1; attempt <= 3; attempt++) {
            verify(host, mfa, "654321");
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppHost.texts(dialog.getWindow()).contains(mfa.getString(R.string.mfa_code_error_dialog_msg)));
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // 200 ms lets the dismissal be handled before finishing is checked.
            host.run(200);
            assertEquals("attempt " + attempt, attempt == 3, mfa.isFinishing());
        }
    }
}
