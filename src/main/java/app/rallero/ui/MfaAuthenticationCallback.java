package app.rallero.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.crypto.AuthStateHandlerAdapter;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MFAActivity;
import com.cyrivik.rallero.fragment.MFACodeFragment;
import com.okta.authn.sdk.resource.AuthenticationResponse;
import com.okta.authn.sdk.resource.Factor;

import java.util.List;

/**
 * Routes authentication states for MFAActivity. Success and MFA-required do nothing here. Unknown,
 * locked-out and enroll states post error tasks to the UI thread.
 */
public class MfaAuthenticationCallback implements AuthStateHandlerAdapter.AuthStateListener {
    private final MFAActivity activity;

    public MfaAuthenticationCallback(MFAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleUnknown(AuthenticationResponse unknownResponse) {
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
        // Unlike the other handlers, this one does not go through runOnUiThread.
        activity.dismissProgressDialog();

        List<Factor> factors = mfaChallengeResponse.getFactors();
        // Only the first factor is offered. An empty list throws IndexOutOfBoundsException.
        Factor factor = factors.get(0);
        String stateToken = mfaChallengeResponse.getStateToken();

        f.k.b.c fragmentActivity = activity;
        String factorId = factor.getId();
        String factorType = factor.getType().name();
        f.k.b.p_2 fragmentManager = fragmentActivity.v();
        f.k.b.a transaction = new f.k.b.a(fragmentManager);
        transaction.b_3 = R.anim.mfa_code_sliding_left;
        transaction.c = R.anim.mfa_code_sliding_right;
        transaction.d = R.anim.mfa_code_fade_in;
        transaction.e = R.anim.mfa_code_fade_out;

        Bundle arguments = new Bundle();
        // These arguments are the only way the factor and the state token reach MFACodeFragment.
        arguments.putString("factor_id", factorId);
        arguments.putString("factor_type", factorType);
        arguments.putString("state_token", stateToken);
        Fragment fragment = new MFACodeFragment();
        fragment.setArguments(arguments);
        transaction.d(R.id.container, fragment, null, 2);

        // Shows the code page on the back stack
        if (!transaction.h_3) {
            // Throws rather than committing the code page without a back-stack entry.
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.g = true;
        transaction.i = MFACodeFragment.TAG;
        transaction.h();
    }

    @Override
    public void handleMfaEnroll(AuthenticationResponse mfaEnrollResponse) {
        activity.runOnUiThread(new MfaEnrollErrorTask(this));
    }
}
