/*
 * Drives the sign-in screen's forgotten-password link under Robolectric and checks the reset
 * screen it opens. Each test boots its own AppHost, signs nothing in, clicks the link and casts
 * what the host follows to the reset screen. One test feeds progress, a mail link and history
 * entries to the WebView's registered clients by hand, because Robolectric's WebView loads nothing
 * itself. The other test takes the network away first and expects a dialog instead of a page.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.ForgottenPasswordActivity;
import com.cyrivik.rallero.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The sign-in screen's forgotten-password link opens the reset page in a WebView (Robolectric's plays the engine). */
@RunWith(AppTestRunner.class)
public class ForgottenPasswordTest {

    @Test
    public void linkOpensResetPageWithProgressAndBackWalksHistory() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        signIn.findViewById(R.id.sign_in_forgot_password_text_view).performClick();
        ForgottenPasswordActivity page = (ForgottenPasswordActivity) host.follow();
        ShadowWebView web = shadowOf(page.mWebView);
        String url = page.getString(R.string.forgot_password_url);
        assertEquals(url, web.getLastLoadedUrl());
        // Progress is fed to the chrome client the page installed. At 40 the bar stays visible and
        // shows 40; at 100 it is hidden.
        web.getWebChromeClient().onProgressChanged(page.mWebView, 40);
        assertEquals(View.VISIBLE, page.mProgressBar.getVisibility());
        assertEquals(40, page.mProgressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(page.mWebView, 100);
        assertEquals(View.GONE, page.mProgressBar.getVisibility());
        // a mail link goes to the mail app, and on a device without one it does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an activity that no app resolves throws. The call
        // returning true, rather than failing the test, shows the mail link is kept out of the
        // WebView on a device without a mail app.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "mailto:help@rallero.test"));
        // the page loads, then the user follows its help link
        web.pushEntryToHistory(url);
        // Two entries make the WebView able to go back once, so the first back press stays on the
        // screen.
        web.pushEntryToHistory("http://127.0.0.1:8481/signin/help");
        page.onBackPressed();
        assertEquals(url, page.mWebView.getOriginalUrl());
        assertFalse(page.isFinishing());
        // The history is now down to its first entry, so back finishes the screen instead of
        // stepping the WebView.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutNetworkTheDialogClosesTheScreen() throws Exception {
        AppHost host = AppHost.boot();
        SignInActivity signIn = host.startToSignIn();
        // A null active network makes the device look offline before the click, so the reset
        // screen starts without a connection.
        shadowOf((ConnectivityManager) signIn.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn.findViewById(R.id.sign_in_forgot_password_text_view).performClick();
        ForgottenPasswordActivity page = (ForgottenPasswordActivity) host.follow();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("NO CONNECTION", dialog.getTitleView().getText().toString());
        // No URL was ever loaded, so the dialog replaced the page rather than covering it.
        assertEquals(null, shadowOf(page.mWebView).getLastLoadedUrl());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(page.isFinishing());
    }
}
