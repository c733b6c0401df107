/*
 * Connects a SignInActivity to the eleven views its sign-in screen uses, and later disconnects
 * them. bind hands the work to a SignInBinding, whose constructor lets the base binding attach its
 * views and then looks up each field by resource id. unbind reverses this by nulling the same
 * fields after the base cleanup.
 */
package com.cyrivik.rallero.activity;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.material.textfield.TextInputLayout;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.cyrivik.rallero.view.fontview.FontEditText;

@SuppressWarnings("unchecked ")
public class SignInActivity$$ViewBinder<T extends SignInActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // A new binding is made on each call, so each bound target has its own unbinder to release
        // later.
        return new SignInBinding<>(target, finder, source);
    }

    public static class SignInBinding<T extends SignInActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {

        public SignInBinding(final T target,
                             final Finder finder, final Object source) {
            // The base binding runs before any lookup here, so fields inherited from the base
            // activity are set first.
            super(target, finder, source);

            // Each lookup is required. A view missing from source, or of a class other than the
            // one passed, makes the call fail instead of leaving the field null, and the quoted
            // field name is what that failure reports.
            target.mEmailTextInputLayout = finder.findRequiredViewAsType(source, R.id.sign_in_email_edit_text_input_layout, "field 'mEmailTextInputLayout'", TextInputLayout.class);
            target.mEmailEditText = finder.findRequiredViewAsType(source, R.id.sign_in_email_edit_text, "field 'mEmailEditText'", EditText.class);
            target.mPasswordTextInputLayout = finder.findRequiredViewAsType(source, R.id.sign_in_password_edit_text_input_layout, "field 'mPasswordTextInputLayout'", TextInputLayout.class);
            // The password view is looked up as FontEditText, not EditText, because the activity
            // field has that type.
            target.mPasswordEditText = finder.findRequiredViewAsType(source, R.id.sign_in_password_edit_text, "field 'mPasswordEditText'", FontEditText.class);
            target.mFirstTimeTermsLayout = finder.findRequiredViewAsType(source, R.id.sign_in_first_time_terms_checkbox_layout, "field 'mFirstTimeTermsLayout'", ViewGroup.class);
            target.mFirstTimeTermsCheckBox = finder.findRequiredViewAsType(source, R.id.sign_in_first_time_terms_check_box, "field 'mFirstTimeTermsCheckBox'", CheckBox.class);
            target.mFirstTimeTermsCheckBoxTextView = finder.findRequiredViewAsType(source, R.id.sign_in_first_time_terms_check_box_text_view, "field 'mFirstTimeTermsCheckBoxTextView'", TextView.class);
            target.mTermsTextView = finder.findRequiredViewAsType(source, R.id.sign_in_terms_text_view, "field 'mTermsTextView'", TextView.class);
            target.mForgotPasswordTextView = finder.findRequiredViewAsType(source, R.id.sign_in_forgot_password_text_view, "field 'mForgotPasswordTextView'", TextView.class);
            target.mSignInButton = finder.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignInButton'", Button.class);
            target.mOnboardingButton = finder.findRequiredViewAsType(source, R.id.sign_in_onboarding_button, "field 'mOnboardingButton'", Button.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so the nulling below keeps
            // working whatever the base does with its own reference.
            final T target = this.target;
            super.unbind();

            // These assignments mirror the constructor's eleven lookups, so a field added there
            // needs a matching null here.
            target.mEmailTextInputLayout = null;
            target.mEmailEditText = null;
            target.mPasswordTextInputLayout = null;
            target.mPasswordEditText = null;
            target.mFirstTimeTermsLayout = null;
            target.mFirstTimeTermsCheckBox = null;
            target.mFirstTimeTermsCheckBoxTextView = null;
            target.mTermsTextView = null;
            target.mForgotPasswordTextView = null;
            target.mSignInButton = null;
            target.mOnboardingButton = null;
        }
    }
}
