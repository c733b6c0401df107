/*
 * Turns each sign-in state reported by the Okta authentication SDK into the next step on
 * SignInActivity. An MFA-required response becomes an MFAActivity launch carrying the state token
 * and factor list, and success hands the session token to the activity. Lockout, enrollment and
 * unknown states dismiss the progress dialog and post a dialog or error task to the UI thread. The
 * launched intent is also stored in the shared reference supplied by AuthenticateTask.
 */
package app.rallero.ui;

import android.content.Intent;

import app.crypto.AuthStateHandlerAdapter;
import com.cyrivik.rallero.activity.MFAActivity;
import com.cyrivik.rallero.activity.SignInActivity;
import com.cyrivik.rallero.authentication.MfaFactorData;
import com.okta.authn.sdk.resource.AuthenticationResponse;
import com.okta.authn.sdk.resource.Factor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Callbacks that handle sign-in response from Okta SDK
 */
public class AuthenticationCallbacks implements AuthStateHandlerAdapter.AuthStateListener {
    public final SignInActivity activity;
    public final AtomicReference<Intent> intentReference;
    public final String email;

    public AuthenticationCallbacks(SignInActivity activity, AtomicReference<Intent> intentReference, String email) {
        this.activity = activity;
        this.intentReference = intentReference;
        this.email = email;
    }

    @Override
    public void handleMfaRequired(AuthenticationResponse response) {
        activity.dismissProgressDialog();
        String stateToken = response.getStateToken();
        // Each factor is reduced to its id and the enum name of its type, so the list can travel
        // as parcelable intent extras.
        ArrayList<MfaFactorData> factorData = new ArrayList<>();
        for (Factor factor : response.getFactors()) {
            factorData.add(new MfaFactorData(factor.getId(), factor.getType().name()));
        }
        Intent intent = new Intent(activity.getApplicationContext(), MFAActivity.class);
        intent.putExtra("state_token", stateToken);
        intent.putParcelableArrayListExtra("factors", factorData);
        // A copy of the intent is stored and that stored copy is the one launched; its result
        // comes back under request code 123.
        intentReference.set(new Intent(intent));
        activity.startActivityForResult(intentReference.get(), 123);
    }

    @Override
    public void handleMfaChallenge(AuthenticationResponse response) {
        // No action needed
    }

    @Override
    public void handleLockedOut(AuthenticationResponse response) {
        activity.dismissProgressDialog();
        activity.runOnUiThread(new MfaErrorDialogTask(this));
    }

    @Override
    public void handleMfaEnroll(AuthenticationResponse response) {
        activity.dismissProgressDialog();
        activity.runOnUiThread(new MfaEnrollDialogTask(this));
    }

    @Override
    public void handleSuccess(AuthenticationResponse response) {
        // The progress dialog is left up here; only the other handlers dismiss it.
        activity.signInWithOkta(response.getSessionToken(), email);
    }

    @Override
    public void handleUnknown(AuthenticationResponse response) {
        activity.dismissProgressDialog();
        activity.runOnUiThread(new UnknownErrorTask(this, response));
    }
}
