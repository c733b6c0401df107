/*
 * Binds the synch details layout's views to SynchDetailsActivity's public fields, and clears them
 * again. bind wraps all the work in an InnerBinder. Its constructor first runs the base activity
 * binder's constructor, then looks up fourteen views by id in the source and stores each one on
 * the target. Its unbind reverses this: it runs the base unbind, then sets the same fourteen
 * fields to null.
 */
package com.cyrivik.rallero.activity;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.BaseActivity$$ViewBinder;
import com.cysalor.kobaltprogressview.RalleroProgressBar;

/**
 * Binder for generating the injection boilerplate code for {@link SynchDetailsActivity}
 */
public class SynchDetailsActivity$$ViewBinder<T extends SynchDetailsActivity> extends BaseActivity$$ViewBinder<T>
{
    /**
     * The returned InnerBinder is the handle whose unbind() later releases every field assigned
     * here.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerBinder<>(target, finder, source);
    }

    /**
     * Inner class for binding the source to the target {@link SynchDetailsActivity}
     */
    public static class InnerBinder<T extends SynchDetailsActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
        /** Instantiates a new Inner binder.
         * @param target the target
         * @param finder the finder
         * @param source the source
         */
        public InnerBinder(final T target, Finder finder, Object source) {
            // Calling super first lets the base activity bindings happen before this subclass's
            // fields are filled.
            super(target, finder, source);

            // findRequiredViewAsType throws if the id is not found in the source or the view is
            // not of the given class. The quoted field name is used only in that error message.
            target.mMainCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.synch_details_main_coordinator_layout,
                    "field 'mMainCoordinatorLayout'", CoordinatorLayout.class);

            // The header and remaining-content layouts are bound as plain View, so only their
            // presence is checked, not their type.
            target.mHeaderLayout = finder.findRequiredView(source, R.id.synch_details_header_layout, "field 'mHeaderLayout'");
            target.mRemainingContentLayout = finder.findRequiredView(source, R.id.synch_details_remaining_content_layout,
                    "field 'mRemainingContentLayout'");
            // Stored as a RalleroProgressBar, so the view with this id must be of that class.
            target.mRemainingContentProgressBar = finder.findRequiredViewAsType(source, R.id.synch_details_remaining_content_progress_bar,
                    "field 'mRemainingContentProgressBar'", RalleroProgressBar.class);
            target.mSynchIdTextView = finder.findRequiredViewAsType(source, R.id.synch_details_synch_id_text_view,
                    "field 'mSynchIdTextView'", TextView.class);
            target.mTitleTextView = finder.findRequiredViewAsType(source, R.id.synch_details_title_text_view,
                    "field 'mTitleTextView'", TextView.class);
            target.mWritersTextView = finder.findRequiredViewAsType(source, R.id.synch_details_writers_text_view,
                    "field 'mWritersTextView'", TextView.class);
            target.mTerritoryTextView = finder.findRequiredViewAsType(source, R.id.synch_details_territory_text_view,
                    "field 'mTerritoryTextView'", TextView.class);
            target.mProcuredByTextView = finder.findRequiredViewAsType(source, R.id.synch_details_procured_by_text_view,
                    "field 'mProcuredByTextView'", TextView.class);
            target.mStatusTextView = finder.findRequiredViewAsType(source, R.id.synch_details_status_text_view,
                    "field 'mStatusTextView'", TextView.class);
            target.mLastActionTextView = finder.findRequiredViewAsType(source, R.id.synch_details_last_action_text_view,
                    "field 'mLastActionTextView'", TextView.class);
            target.mConfirmationOfUseTextView = finder.findRequiredViewAsType(source, R.id.synch_details_confirmation_of_use_text_view,
                    "field 'mConfirmationOfUseTextView'", TextView.class);
            target.mPaymentReceivedTextView = finder.findRequiredViewAsType(source, R.id.synch_details_payment_received_text_view,
                    "field 'mPaymentReceivedTextView'", TextView.class);
            // The id names a close date, while the field is mFileClosedTextView. The description
            // string names the field, not the id.
            target.mFileClosedTextView = finder.findRequiredViewAsType(source, R.id.synch_details_file_close_date_text_view,
                    "field 'mFileClosedTextView'", TextView.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local first, so it stays available for clearing below
            // whatever super.unbind() does with this.target.
            T target = this.target;

            // Base unbinding runs before this class's own fields are cleared, the reverse of the
            // constructor's order.
            super.unbind();

            // Each field assigned in the constructor is nulled here, so a new binding above needs
            // a matching line here.
            target.mMainCoordinatorLayout = null;
            target.mHeaderLayout = null;
            target.mRemainingContentLayout = null;
            target.mRemainingContentProgressBar = null;
            target.mSynchIdTextView = null;
            target.mTitleTextView = null;
            target.mWritersTextView = null;
            target.mTerritoryTextView = null;
            target.mProcuredByTextView = null;
            target.mStatusTextView = null;
            target.mLastActionTextView = null;
            target.mConfirmationOfUseTextView = null;
            target.mPaymentReceivedTextView = null;
            target.mFileClosedTextView = null;
        }
    }
}
