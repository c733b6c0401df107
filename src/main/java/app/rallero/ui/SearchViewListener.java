/*
 * Receives menu clicks from the search view and takes no action on them.
 */
package app.rallero.ui;

import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.lapism.searchview.SearchView;

public class SearchViewListener implements SearchView.OnMenuClickListener {
    private final MusicSearchActivity activity;

    public SearchViewListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
    }
}
