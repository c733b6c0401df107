/*
 * Opens the forgotten-password screen when a view on the sign-in screen is clicked, by starting a
 * new activity from the sign-in activity it holds.
 */
package app.rallero.ui;

import android.content.Intent;
import android.view.View;

import com.cyrivik.rallero.activity.ForgottenPasswordActivity;
import com.cyrivik.rallero.activity.SignInActivity;

public final class ForgottenPasswordClickListener implements View.OnClickListener {
    private final SignInActivity activity;

    public ForgottenPasswordClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No finish call follows, so the sign-in activity stays on the task beneath the new
        // screen.
        activity.startActivity(new Intent(activity, ForgottenPasswordActivity.class));
    }
}
