/*
 * Checks what happens when a request is sent with an expired access token. signInAndExpire signs
 * in, has ApiStub expire the access tokens, and can also revoke the stored refresh token at the
 * local OAuth revoke endpoint. Each test then opens SynchDetailsActivity, which makes that
 * request. With the refresh token intact, the details must load and the stored access token must
 * change; once it is revoked, the details screen must finish, the session-expired toast must show,
 * and SignInActivity must be the next activity started.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.activity.SynchDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.prefs.AppPrefs;
import stubs.api.ApiStub;

/** A request answered 403 (expired access token) refreshes the token once through okta-oidc and runs again. */
@RunWith(AppTestRunner.class)
public class SessionExpiryTest {

    /** Signs in, then the access token expires (and the refresh token is revoked at the sign-in service). */
    private MainActivity signInAndExpire(AppHost host, boolean revokeRefreshToken) throws Exception {
        MainActivity main = host.signIn("alice@rallero.test");
        // Gives the host time after sign-in before the tokens are expired.
        host.run(2000);
        ApiStub.expireAccessTokens();
        if (revokeRefreshToken) {
            // The revoke call is a form-encoded POST carrying the client id and the URL-encoded
            // refresh token from prefs; a status other than 200 fails the test at this point.
            HttpURLConnection revoke = (HttpURLConnection) new URL("http://127.0.0.1:8481/oauth2/default/v1/revoke").openConnection();
            revoke.setDoOutput(true);
            try (OutputStream out = revoke.getOutputStream()) {
                out.write(("client_id=rallero-app&token=" + URLEncoder.encode(AppPrefs.getStringPref("user_refresh_token"), "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, revoke.getResponseCode());
        }
        return main;
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRunsAgain() throws Exception {
        AppHost host = AppHost.boot();
        MainActivity main = signInAndExpire(host, false);
        // The expired token is read before the screen opens, so it can be compared with the token
        // stored after the refresh.
        String expired = AppPrefs.getStringPref("user_access_token");
        SynchDetailsActivity details = host.launch(SynchDetailsActivity.class, SynchDetailsActivity.createIntent(main, "S-501", "W-1001"));
        // runUntil keeps advancing the host until the synch id view has text, so the load is
        // allowed up to the timeout rather than a fixed delay.
        host.runUntil(() -> details.mSynchIdTextView.length() > 0, 60000);
        assertEquals("S-501", details.mSynchIdTextView.getText().toString());
        String fresh = AppPrefs.getStringPref("user_access_token");
        assertNotEquals(expired, fresh);
        // A fresh token keeps the same user-specific prefix that sign-in produces.
        assertTrue(fresh.startsWith("okta-at.alice@rallero.test."));
    }

    @Test
    public void failedRefreshEndsTheSessionAtSignIn() throws Exception {
        AppHost host = AppHost.boot();
        MainActivity main = signInAndExpire(host, true);
        SynchDetailsActivity details = host.launch(SynchDetailsActivity.class, SynchDetailsActivity.createIntent(main, "S-501", "W-1001"));
        host.runUntil(details::isFinishing, 60000); // finishAffinity: the task is cleared
        assertTrue(ShadowToast.showedCustomToast(details.getString(R.string.error_session_expired_toast), R.id.toast_msg_text_view));
        // The started activity is read from the application's shadow because the finishing screen
        // launches it through the application.
        Intent next = shadowOf(RalleroApplication.instance).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
