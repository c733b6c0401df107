/*
 * Reads the email and password fields and starts sign-in when the network is available. Otherwise
 * it shows an error dialog built from a no-network exception and makes no attempt.
 */
package app.rallero.ui;

import android.view.View;

import com.cyrivik.rallero.activity.SignInActivity;
import com.octo.android.robospice.exception.NoNetworkException;

public final class SignInClickListener implements View.OnClickListener {
    private final SignInActivity activity;

    public SignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String email = activity.mEmailEditText.getText().toString();

        String password = activity.mPasswordEditText.getText().toString();

        if (activity.isNetworkAvailable()) {
            // Stored only on the online path, so a tap made offline leaves userEmail unchanged.
            activity.userEmail = email;
            activity.attemptSignIn(email, password);
        } else {
            activity.showErrorDialog(new NoNetworkException(), false);
        }
    }
}
