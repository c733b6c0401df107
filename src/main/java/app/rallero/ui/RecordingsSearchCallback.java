/*
 * Handles the result of a recordings search, used for accounts whose rights type is not
 * publishing. Success lists the returned recordings, stores the query in search history and shows
 * the results toast. A 404 becomes an empty list plus the toast, any other error opens an error
 * dialog, and an auth failure redirects to sign-in.
 */
package app.rallero.ui;

import app.network.request.TokenRefreshingExecutor;
import app.insights.base.NetworkErrorActivity;

import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.cyrivik.rallero.model.api.MusicRecordings;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class RecordingsSearchCallback implements TokenRefreshingExecutor.Callback {
    private final MusicSearchActivity activity;
    private final String query;

    public RecordingsSearchCallback(MusicSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onError(SpiceException failure) {
        activity.showContent();

        // Not-found means no recordings matched, so the results are cleared instead of an error
        // being reported.
        if (NetworkErrorActivity.getErrorStatusCode(failure) == HttpURLConnection.HTTP_NOT_FOUND) {
            MusicSearchActivity.setResults(activity, new ArrayList<>());

            MusicSearchActivity.showResultsToast(activity, query);
        } else {
            activity.showErrorDialog(failure, true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast holds because SearchQueryListener pairs this callback only with the recordings
        // request.
        MusicRecordings musicRecordings = (MusicRecordings) result;
        MusicSearchActivity.setResults(activity, musicRecordings.recordings);

        activity.showContent();
        MusicSearchActivity.saveSearchHistory(activity, query);
        MusicSearchActivity.showResultsToast(activity, query);
    }

    @Override
    public void onAuthFailed() {
        activity.redirectToSignIn();
    }
}
