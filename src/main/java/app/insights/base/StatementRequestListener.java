/*
 * Receives the outcome of an insights screen's statement request. A 404 shows the empty state, and
 * any other failure shows the error dialog, which finishes the activity on OK. A success stores
 * the quarters in reverse order and then loads the screen; an auth failure sends the user to sign
 * in.
 */
package app.insights.base;

import android.view.View;

import com.cyrivik.rallero.activity.base.InsightsBaseActivity;
import com.cyrivik.rallero.model.api.MusicStatement;

import java.net.HttpURLConnection;
import java.util.Collections;

import app.network.request.TokenRefreshingExecutor;
import com.octo.android.robospice.persistence.exception.SpiceException;

public class StatementRequestListener implements TokenRefreshingExecutor.Callback {

    public final InsightsBaseActivity activity;

    public StatementRequestListener(InsightsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SpiceException failure) {
        final int statusCode = NetworkErrorActivity.getErrorStatusCode(failure);
        switch (statusCode) {
            case HttpURLConnection.HTTP_NOT_FOUND:
                activity.mEmptyState.setVisibility(View.VISIBLE);
                activity.mContentProgressBar.setVisibility(View.GONE);
                activity.mContentLayoutContainerView.setVisibility(View.GONE);
                break;
            default:
                activity.showErrorDialog(failure, true);
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        MusicStatement statement = (MusicStatement) result;
        activity.statementQuarters = statement.data;
        // Reverses the list in place, so the statement's own list is reversed too, before loadData
        // reads it.
        Collections.reverse(activity.statementQuarters);
        activity.loadData();
    }

    @Override
    public void onAuthFailed() {
        activity.redirectToSignIn();
    }

}
