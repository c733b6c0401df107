package com.cyrivik.rallero.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.model.api.SynchDetails;
import com.cyrivik.rallero.viewholder.ListItemSynchViewHolder;
import com.cysalor.kobaltprogressview.RalleroProgressBar;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import app.rallero.ui.SynchDetailsCallback;
import app.rallero.ui.SynchFavouriteCallback;
import app.insights.base.SynchSnackbarActivity;
import app.network.request.DeleteSynchFavouriteRequest;
import app.network.request.GetSynchDetailsRequest;
import app.network.request.PostSynchFavouriteRequest;
import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;

import java.util.Date;

/**
 * Activity that shows the details of a Synch item
 */
public class SynchDetailsActivity extends SynchSnackbarActivity
        implements ListItemSynchViewHolder.FavouriteClickListener
{
    public static final int DEFAULT_STATE = 0;

    /**
     * Request code handled in onActivityResult. A RESULT_OK from it marks the synch as changed;
     * any other code is passed to super.
     */
    private static final int SYNCH_NOTIFICATION_REQUEST = 101;

    public SynchDetails synchDetails;
    public ListItemSynchViewHolder synchViewHolder;

    @BindView(R.id.synch_details_main_coordinator_layout)
    public CoordinatorLayout mMainCoordinatorLayout;

    @BindView(R.id.synch_details_header_layout)
    public View mHeaderLayout;

    @BindView(R.id.synch_details_remaining_content_layout)
    public View mRemainingContentLayout;

    @BindView(R.id.synch_details_remaining_content_progress_bar)
    public RalleroProgressBar mRemainingContentProgressBar;

    @BindView(R.id.synch_details_synch_id_text_view)
    public TextView mSynchIdTextView;

    @BindView(R.id.synch_details_title_text_view)
    public TextView mTitleTextView;

    @BindView(R.id.synch_details_writers_text_view)
    public TextView mWritersTextView;

    @BindView(R.id.synch_details_territory_text_view)
    public TextView mTerritoryTextView;

    @BindView(R.id.synch_details_procured_by_text_view)
    public TextView mProcuredByTextView;

    @BindView(R.id.synch_details_status_text_view)
    public TextView mStatusTextView;

    @BindView(R.id.synch_details_last_action_text_view)
    public TextView mLastActionTextView;

    @BindView(R.id.synch_details_confirmation_of_use_text_view)
    public TextView mConfirmationOfUseTextView;

    @BindView(R.id.synch_details_payment_received_text_view)
    public TextView mPaymentReceivedTextView;

    @BindView(R.id.synch_details_file_close_date_text_view)
    public TextView mFileClosedTextView;

    /**
     * Set by a favourite toggle or an OK notification result. When true, leaving sets RESULT_OK
     * and finishes without the transition; otherwise finishAfterTransition is used and no result
     * is set.
     */
    public boolean synchChanged = false;

    /**
     * Static getter for creating this {@link Intent} for the given synch and work/recording ids.
     *
     * @param context The context to create this {@link Intent} with
     * @return The {@link Intent} to start this Activity when using {@link Context#startActivity}
     */
    public static Intent createIntent(Context context, String synchId, String workRecordingId)
    {
        // These extras are read in initUi only when no "synch_item" parcelable is present, so the
        // keys must match there.
        Intent synchDetailsIntent = new Intent(context, SynchDetailsActivity.class);

        synchDetailsIntent.putExtra("synch_id", synchId);
        synchDetailsIntent.putExtra("work_recording_id", workRecordingId);

        return synchDetailsIntent;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_synch_details;
    }

    @Override
    public void initUi()
    {

        // There are two entry paths. A full Synch parcelable lets the header render at once.
        // Without it, only the ids from createIntent are available and the whole screen shows
        // progress.
        Synch synchItem = getIntent().getParcelableExtra("synch_item");
        String synchId;
        String workRecordingId;

        // Created before the branch so the header can be bound in the first path. This activity is
        // the favourite click listener in both paths.
        synchViewHolder = new ListItemSynchViewHolder(this, mHeaderLayout, this);

        if(synchItem != null)
        {
            showContent();

            // Initially hide and show a progress bar to signify loading more data
            mRemainingContentLayout.setVisibility(View.GONE);
            mRemainingContentProgressBar.setVisibility(View.VISIBLE);

            synchViewHolder.bindSynch(synchItem);

            synchId = synchItem.synchId;
            // The item's id serves as the work/recording id for the details request.
            workRecordingId = synchItem.id;
        }
        else
        {
            synchId = getIntent().getStringExtra("synch_id");
            workRecordingId = getIntent().getStringExtra("work_recording_id");

            showProgress();
        }

        // The details request is sent on both paths. Only the ids differ in where they come from,
        // and SynchDetailsCallback receives the result.
        TokenRefreshingExecutor<SynchDetails> tokenRefreshingExecutor =
                new TokenRefreshingExecutor<>();

        tokenRefreshingExecutor.execute(spiceManager,
                new GetSynchDetailsRequest(synchId, workRecordingId),
                new SynchDetailsCallback(this));
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout()
    {
        return mMainCoordinatorLayout;
    }

    /**
     * Method to format {@link Date} to be displayed in the given output format
     */

    public final String formatDate(Date date)
    {
        // A null date shows the "not applicable" string. Otherwise the pattern gives a two-digit
        // day, abbreviated month and four-digit year.
        if (date != null) {
            return AppUtils.formatDate("dd MMM yyyy", date);
        }
        else {
            return getString(R.string.synch_details_date_not_applicable);
        }
    }


    /**
     * Called when the favourite status of a work/recording is changed, so that
     * the change can be sent to the server.
     * <p/>
     * @param synch  The {@link Synch} containing the data that is
     *                to be assigned to the respective favourite status
     */

    @Override
    public void onFavouriteChanged(Synch synch)
    {
        // Mark the data as changed so the result is passed back on leaving
        synchChanged = true;

        RetrofitSpiceRequest request;

        // isFavourite already holds the new state. True posts the favourite and false deletes it,
        // both for the same synchId/id pair.
        if (synch.isFavourite)
        {
            request = new PostSynchFavouriteRequest(synch.synchId, synch.id);
        }
        else
        {
            request = new DeleteSynchFavouriteRequest(synch.synchId, synch.id);
        }

        // Update the server using the appropriate request
        TokenRefreshingExecutor<Object> tokenRefreshingExecutor = new TokenRefreshingExecutor<>();
        // The callback is given this activity and the changed synch.
        SynchFavouriteCallback callback =
                new SynchFavouriteCallback(this, synch);
        tokenRefreshingExecutor.execute(spiceManager, request, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the notification request is handled here, and only RESULT_OK changes state.
        switch (requestCode)
        {
            case SYNCH_NOTIFICATION_REQUEST:
                if (resultCode == RESULT_OK)
                {
                    synchChanged = true;
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // While the progress dialog is showing, back takes the default path instead of the
        // finishing below.
        if(null != progressDialog && progressDialog.isShowing())
        {
            super.onBackPressed();
        }
        else
        {
            // Same exit rule as the home button. RESULT_OK is set only when a favourite or
            // notification changed something.
            if(synchChanged)
            {
                setResult(RESULT_OK);
                finish();
            }
            else
            {
                finishAfterTransition();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Mirrors onBackPressed, but without the progress-dialog check.
            case android.R.id.home:
                if(synchChanged)
                {
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    finishAfterTransition();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Override to show the remaining views of the layout once the details are loaded.
     */

    @Override
    public void onResume()
    {
        super.onResume();

        // If details were already set, for example on returning to this screen, reveal the
        // remaining content and hide its own progress bar.
        if (null != synchDetails)
        {
            mRemainingContentLayout.setVisibility(View.VISIBLE);
            mRemainingContentProgressBar.setVisibility(View.GONE);
        }
    }
}
