/*
 * Reacts to authentication state changes reported by the handler adapter while the MFA screen is
 * shown. Unknown, locked-out and enroll responses each post their own error task to the UI thread,
 * and success and mfa-required responses are ignored. An MFA challenge dismisses the progress
 * dialog and swaps in the code entry fragment, passing it the factor id, factor type and state
 * token taken from the response.
 */
package app.rallero.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.crypto.AuthStateHandlerAdapter;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MFAActivity;
import com.cyrivik.rallero.fragment.MFACodeFragment;
import com.okta.authn.sdk.resource.AuthenticationResponse;
import com.okta.authn.sdk.resource.Factor;

import java.util.List;

public class MfaAuthenticationCallback implements AuthStateHandlerAdapter.AuthStateListener {
    public final MFAActivity activity;

    public MfaAuthenticationCallback(MFAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleUnknown(AuthenticationResponse unknownResponse) {
        // The error tasks receive this callback rather than the activity, and reach the activity
        // through its public field.
        activity.runOnUiThread(new AuthErrorTask(this));
    }

    @Override
    public void handleSuccess(AuthenticationResponse successResponse) {
    }

    @Override
    public void handleLockedOut(AuthenticationResponse lockedOutResponse) {
        activity.runOnUiThread(new LockedOutErrorTask(this));
    }

    @Override
    public void handleMfaRequired(AuthenticationResponse mfaRequiredResponse) {
    }

    @Override
    public void handleMfaChallenge(AuthenticationResponse mfaChallengeResponse) {
        activity.dismissProgressDialog();

        List<Factor> factors = mfaChallengeResponse.getFactors();
        // Only the first factor of the challenge is used; any later factors are ignored.
        Factor factor = factors.get(0);
        String stateToken = mfaChallengeResponse.getStateToken();

        String factorId = factor.getId();
        // The enum constant's name is stored, so the fragment receives the type as a plain string.
        String factorType = factor.getType().name();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.mfa_code_sliding_left, R.anim.mfa_code_sliding_right,
                R.anim.mfa_code_fade_in, R.anim.mfa_code_fade_out);

        Bundle arguments = new Bundle();
        arguments.putString("factor_id", factorId);
        arguments.putString("factor_type", factorType);
        arguments.putString("state_token", stateToken);
        Fragment fragment = new MFACodeFragment();
        fragment.setArguments(arguments);
        // Replaces whatever is in the container view with the code fragment, using the four
        // animations set above for enter, exit, pop enter and pop exit.
        transaction.replace(R.id.container, fragment);

        // Shows the code page on the back stack
        transaction.addToBackStack(MFACodeFragment.TAG);
        transaction.commit();
    }

    @Override
    public void handleMfaEnroll(AuthenticationResponse mfaEnrollResponse) {
        activity.runOnUiThread(new MfaEnrollErrorTask(this));
    }
}
