/*
 * Loads the rights-type breakdown for each statement quarter held by the base insights activity.
 * It sends one network request per quarter and stores each result under its quarter code as the
 * result arrives. A 404 for a quarter is stored as an empty list rather than treated as an error.
 * Other failures open an error dialog, with at most one visible at a time.
 */
package com.cyrivik.rallero.activity;

import android.app.Dialog;

import com.cyrivik.rallero.activity.base.InsightsBaseActivity;
import com.cyrivik.rallero.model.api.MusicStatementQuarter;
import com.cyrivik.rallero.model.api.RightType;
import com.cyrivik.rallero.model.api.RightTypes;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import app.network.request.GetRightTypesRequest;
import app.insights.base.NetworkErrorActivity;

import java.util.ArrayList;

/** Activity showing the rights types insight. */
public class InsightsRightsTypeActivity extends InsightsBaseActivity {

    /**
     * Activity constructor.
     */
    public InsightsRightsTypeActivity() {
        super();
    }

    /**
     * Load all the data.
     */
    @Override
    public void loadData() {
        // The requests run asynchronously and can finish in any order. Each listener captures its
        // own quarterCode, so every result is stored under the quarter it was requested for.
        for (final MusicStatementQuarter statementQuarter : statementQuarters) {

            final String quarterCode = statementQuarter.quarterCode;

            spiceManager.execute(new CachedSpiceRequest<>(new GetRightTypesRequest(musicId, quarterCode), null, 0L),
                    new RequestListener() {

                        @Override
                        public void onRequestFailure(final SpiceException failure) {
                            // A 404 means the quarter has no rights-type data. An empty list is
                            // stored so the quarter is still recorded.
                            if (NetworkErrorActivity.getErrorStatusCode(failure) == 404) {
                                putQuarterData(quarterCode, new ArrayList<RightType>());
                            } else {
                                // The dialog is skipped once the activity is finishing or
                                // destroyed, because a dialog cannot be attached to a window that
                                // is going away.
                                if (!isFinishing() && !isDestroyed()) {
                                    // This check prevents many network error dialog windows from showing
                                    // by ensuring the dialog wont be shown if another is visible.
                                    final Dialog dialog = errorDialog;
                                    // The field is read into a local once, so the null check and
                                    // isShowing() act on the same dialog.
                                    if (dialog == null || !dialog.isShowing()) {
                                        showErrorDialog(failure, true);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onRequestSuccess(final Object resultObject) {
                            // The cast assumes the request yields RightTypes. Only the
                            // topRightTypes list is kept for the quarter.
                            RightTypes rightTypes = (RightTypes) resultObject;
                            putQuarterData(quarterCode, rightTypes.topRightTypes);
                        }
                    });
        }
    }

}
