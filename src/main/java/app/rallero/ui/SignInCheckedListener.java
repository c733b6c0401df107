/*
 * Re-checks the sign-in form whenever a checkable control on the sign-in screen changes, and
 * enables the sign-in button only while the activity reports the form as valid.
 */
package app.rallero.ui;

import android.widget.CompoundButton;

import com.cyrivik.rallero.activity.SignInActivity;

public final class SignInCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SignInActivity activity;

    public SignInCheckedListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // isChecked is ignored. The button's state comes entirely from isFormValid.
        activity.mSignInButton.setEnabled(activity.isFormValid());
    }
}
