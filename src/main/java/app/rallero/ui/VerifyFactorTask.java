/*
 * Submits one MFA factor verification for MFAActivity through the activity's Okta client, routing
 * the SDK's response to MfaAuthenticationCallback.
 */
package app.rallero.ui;

import app.crypto.AuthStateHandlerAdapter;
import com.cyrivik.rallero.activity.MFAActivity;
import com.okta.authn.sdk.AuthenticationException;
import com.okta.authn.sdk.resource.VerifyFactorRequest;
import com.okta.sdk.resource.ResourceException;

/**
 * Runnable that verifies an MFA factor through the Okta SDK with a provided factor request
 */
public final class VerifyFactorTask implements Runnable {
    public final MFAActivity ownerActivity;
    public final String id;
    public final VerifyFactorRequest request;

    public VerifyFactorTask(MFAActivity mfaActivity, String factorId, VerifyFactorRequest verifyFactorRequest) {
        ownerActivity = mfaActivity;
        id = factorId;
        request = verifyFactorRequest;
    }

    @Override
    public void run() {
        try {
            // Two failure kinds are handled separately. An AuthenticationException shows the
            // generic internal error, while a ResourceException shows its own message through
            // showFailure. Both are posted to the UI thread, and any other exception is not caught
            // here.
            ownerActivity.getAuthClient().verifyFactor(id, request, new AuthStateHandlerAdapter(new MfaAuthenticationCallback(ownerActivity)));
        } catch (AuthenticationException e) {
            ownerActivity.runOnUiThread(new InternalErrorTask(ownerActivity));
        } catch (ResourceException e) {
            ownerActivity.runOnUiThread(() -> MFAActivity.showFailure(ownerActivity, e.getMessage()));
        }
    }
}
