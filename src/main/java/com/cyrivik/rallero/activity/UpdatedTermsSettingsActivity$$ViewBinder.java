package com.cyrivik.rallero.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;

/**
 * Binder for generating the injection boilerplate code for {@link UpdatedTermsSettingsActivity}
 */

public class UpdatedTermsSettingsActivity$$ViewBinder<T extends UpdatedTermsSettingsActivity> extends BaseActivity$$ViewBinder<T>
{
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // The returned InnerBinder clears the two fields again on unbind.
        return new InnerBinder<>(target, finder, source);
    }

    /**
     * Inner class for binding the source to the target {@link UpdatedTermsSettingsActivity}
     */
    public static class InnerBinder<T extends UpdatedTermsSettingsActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
        /** Instantiates a new Inner binder.
         * @param target the target
         * @param finder the finder
         * @param source the source
         */
        public InnerBinder(final T target, Finder finder, Object source) {
            // Base-class views are bound first.
            super(target, finder, source);

            TextView view;
            view = finder.findRequiredViewAsType(source, R.id.updated_terms_heading_text_view, "field 'mUpdatedTermsHeadingTextView'", TextView.class);
            // Fails if the id is missing or the view is not a TextView. The quoted field name
            // appears in the error.
            target.mUpdatedTermsBodyTextView = finder.findRequiredViewAsType(source, R.id.updated_terms_body_text_view, "field 'mUpdatedTermsBodyTextView'", TextView.class);
            // Fails if accept_continue_button is missing or is not a Button.
            target.mAcceptContinueButton = finder.findRequiredViewAsType(source, R.id.accept_continue_button, "field 'mAcceptContinueButton'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;

            super.unbind();

            // Clears exactly the two fields the constructor assigned to the target.
            target.mUpdatedTermsBodyTextView = null;
            target.mAcceptContinueButton = null;
        }
    }
}
