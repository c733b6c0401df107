/*
 * Starts a music search when the user submits a query in the search view. It shows progress,
 * tracks the search term and chooses the request by the active account's rights type. Publishing
 * accounts search works and all other accounts search recordings, each with its own callback that
 * later fills in the results. Typing alone starts nothing.
 */
package app.rallero.ui;

import app.network.request.GetMusicRecordingsRequest;
import app.network.request.GetMusicWorksRequest;
import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.cyrivik.rallero.model.api.MusicRecordings;
import com.cyrivik.rallero.model.api.MusicWorks;
import com.cyrivik.rallero.model.api.UserAccount;
import com.lapism.searchview.SearchView;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final MusicSearchActivity activity;

    public SearchQueryListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.showProgress();

        JSONObject properties = new JSONObject();

        // If adding the term fails, the error is logged and the event is tracked with empty
        // properties.
        try {
            properties.put("Search Term", query);
        } catch (JSONException exception) {
            Timber.e(exception.getMessage());
        }

        AppUtils.trackEvent("Search Music", properties);

        // A rights type of PUBLISHING selects works; every other value, whatever it is, falls
        // through to recordings.
        if (RalleroApplication.instance.appState.activeAccount.getRightsType() == UserAccount.RightsType.PUBLISHING) {
            new TokenRefreshingExecutor<MusicWorks>().execute(activity.spiceManager, new GetMusicWorksRequest(query), new PublishingSearchCallback(activity, query));
        } else {
            new TokenRefreshingExecutor<MusicRecordings>().execute(activity.spiceManager, new GetMusicRecordingsRequest(query), new RecordingsSearchCallback(activity, query));
        }

        activity.mSearchView.clearFocus();

        // Returning true tells the search view that the submit was handled here.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Does nothing and returns false. Searches start only from onQueryTextSubmit.
        return false;
    }
}
