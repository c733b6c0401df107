/*
 * Runs one Okta email and password sign-in attempt for the sign-in screen, passing the SDK's
 * responses through AuthStateHandlerAdapter to AuthenticationCallbacks, which shares this task's
 * intent reference and email.
 */
package app.rallero.ui;

import android.content.Intent;

import app.crypto.AuthStateHandlerAdapter;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SignInActivity;
import com.okta.authn.sdk.AuthenticationException;
import com.okta.authn.sdk.client.AuthenticationClients;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable that starts Okta SDK authentication with a provided user email and password
 */
public final class AuthenticateTask implements Runnable {
    public final SignInActivity activity;
    public final String email;
    public final String password;
    /**
     * Shared holder that the callbacks fill with the MFA intent they launch, so the creator of
     * this task can read that intent afterwards.
     */
    public final AtomicReference<Intent> reference;

    public AuthenticateTask(SignInActivity activity, String email, String password, AtomicReference<Intent> reference) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.reference = reference;
    }

    @Override
    public void run() {
        try {
            // create the authentication client on first use
            if (activity.authenticationClient == null) {
                // The client is kept on the activity, so later attempts reuse it instead of
                // building another.
                activity.authenticationClient = AuthenticationClients.builder().setOrgUrl(activity.getString(R.string.okta_auth_url)).build();
            }
            activity.authenticationClient.authenticate(email, password.toCharArray(), null, new AuthStateHandlerAdapter(new AuthenticationCallbacks(activity, reference, email)));
        } catch (AuthenticationException e) {
            // Only AuthenticationException is caught, and its error runnable is posted to the UI
            // thread rather than run here.
            activity.runOnUiThread(new SignInErrorRunnable(activity, email));
        }
    }
}
