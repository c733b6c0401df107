package com.cyrivik.rallero.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;

/**
 * Binder for generating the injection boilerplate code for {@link TermsAndConditionsActivity}
 */
public class TermsAndConditionsActivity$$ViewBinder<T extends TermsAndConditionsActivity> extends BaseActivity$$ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The returned InnerBinder clears mTextView again on unbind.
        return new InnerBinder<>(target, finder, source);
    }

    /**
     * Inner class for binding the source to the target {@link TermsAndConditionsActivity}
     */
    public static class InnerBinder<T extends TermsAndConditionsActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
        /** Instantiates a new Inner binder.
         * @param target the target
         * @param finder the finder
         * @param source the source
         */
        public InnerBinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // Fails if the layout lacks this id or the view is not a TextView. The quoted field
            // name appears in that error.
            target.mTextView = finder.findRequiredViewAsType(source, R.id.terms_and_conditions_text_view, "field 'mTextView'",
                    TextView.class);
        }

        @Override
        public void unbind() {
            // Captured before super.unbind() so the field is cleared on this same target.
            T target = this.target;

            super.unbind();

            target.mTextView = null;
        }
    }
}
