/*
 * Sends the entered code to the authentication client and turns each failure into UI work. It
 * builds a pass-code request from the edit text and the fragment's state token, then verifies it
 * against the fragment's factor id with an AuthSuccessHandler. Each failure first dismisses the
 * progress dialog. A rejected code bumps retryCount and posts MfaStateRunnable, a resource error
 * posts MfaEnableRunnable, and any other authentication error posts InternalErrorTask.
 */
package app.synch.listeners;

import app.rallero.ui.InternalErrorTask;

import com.cyrivik.rallero.activity.MFAActivity;
import com.cyrivik.rallero.fragment.MFACodeFragment;
import com.okta.authn.sdk.AuthenticationException;
import com.okta.authn.sdk.FactorValidationException;
import com.okta.authn.sdk.resource.VerifyFactorRequest;
import com.okta.authn.sdk.resource.VerifyPassCodeFactorRequest;
import com.okta.sdk.resource.ResourceException;

public final class MfaVerifyCodeRunnable implements Runnable {
    public final MFACodeFragment fragment;

    @Override
    public final void run() {
        try {
            String passCode = fragment.mCodeVerificationEditText.getText().toString();
            VerifyFactorRequest request = fragment.getAuthClient().instantiate(VerifyPassCodeFactorRequest.class).setPassCode(passCode).setStateToken(fragment.stateToken);
            fragment.getAuthClient().verifyFactor(fragment.factorId, request, new AuthSuccessHandler(fragment));
        } catch (FactorValidationException e) {
            fragment.dismissProgressDialog();
            // The count is raised before posting, so MfaStateRunnable sees the new value. For
            // example, the third rejection makes it 3, which closes the MFA screen.
            fragment.retryCount++;
            fragment.requireActivity().runOnUiThread(new MfaStateRunnable(fragment));
        } catch (ResourceException e) {
            fragment.dismissProgressDialog();
            // ResourceException is unchecked, so it is named explicitly to be handled here.
            fragment.requireActivity().runOnUiThread(new MfaEnableRunnable(fragment));
        } catch (AuthenticationException e) {
            fragment.dismissProgressDialog();
            // Other authentication failures show the internal error dialog.
            e.printStackTrace();
            fragment.requireActivity().runOnUiThread(new InternalErrorTask((MFAActivity) fragment.requireActivity()));
        }
    }

    public MfaVerifyCodeRunnable(MFACodeFragment fragment) {
        this.fragment = fragment;
    }
}
