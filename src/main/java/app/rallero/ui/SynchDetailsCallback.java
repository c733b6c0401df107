/*
 * Fills the synch details screen from a details request. On success it stores the result on the
 * activity and binds a Synch built from it to the view holder. It then writes each text field and
 * date, maps the status to a label, and finally reveals the remaining content. Errors show a
 * dialog and auth failures redirect to sign-in.
 */
package app.rallero.ui;

import android.view.View;

import app.network.request.TokenRefreshingExecutor;
import com.octo.android.robospice.persistence.exception.SpiceException;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.model.api.SynchDetails;

public class SynchDetailsCallback implements TokenRefreshingExecutor.Callback {
    private final SynchDetailsActivity activity;

    public SynchDetailsCallback(SynchDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SpiceException failure) {
        activity.showErrorDialog(failure, true);
    }

    @Override
    public void onSuccess(Object result) {
        SynchDetails synchDetails = (SynchDetails) result;
        // Stored first because every line below reads the details back through the activity field.
        activity.synchDetails = synchDetails;

        // The view holder binds a Synch, so one is built from the details rather than passing the
        // details directly.
        Synch synch = new Synch(activity.synchDetails);

        activity.synchViewHolder.bindSynch(synch);

        activity.mSynchIdTextView.setText(activity.synchDetails.synchId);
        activity.mTitleTextView.setText(activity.synchDetails.workTitle);
        // The model's own helper joins the writers into one comma-separated string and is given
        // the activity.
        activity.mWritersTextView.setText(activity.synchDetails.getWritersCommaSeparatedList(activity));
        activity.mTerritoryTextView.setText(activity.synchDetails.territory);
        activity.mProcuredByTextView.setText(activity.synchDetails.procuredBy);

        // Maps the status to its label
        String status;
        // Both closed states share the completed label. Any other status sets null text.
        switch (activity.synchDetails.status) {
            case INITIAL:
                status = activity.getString(R.string.synch_details_status_initial);
                break;
            case IN_PROGRESS:
                status = activity.getString(R.string.synch_details_status_in_progress);
                break;
            case CLOSED_USED:
            case CLOSED_NOT_USED:
                status = activity.getString(R.string.synch_details_status_completed);
                break;
            default:
                status = null;
        }

        activity.mStatusTextView.setText(status);

        // All four dates go through the activity's formatter, so their display format is set in
        // one place.
        activity.mLastActionTextView.setText(activity.formatDate(activity.synchDetails.lastActionDate));
        activity.mConfirmationOfUseTextView.setText(activity.formatDate(activity.synchDetails.confirmationOfUseDate));
        activity.mPaymentReceivedTextView.setText(activity.formatDate(activity.synchDetails.paymentReceivedDate));
        activity.mFileClosedTextView.setText(activity.formatDate(activity.synchDetails.dataFileClose));

        activity.showContent();

        // Shown only after every field is set, swapping the remaining-content progress bar for the
        // filled layout.
        activity.mRemainingContentLayout.setVisibility(View.VISIBLE);
        activity.mRemainingContentProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAuthFailed() {
        activity.redirectToSignIn();
    }
}
