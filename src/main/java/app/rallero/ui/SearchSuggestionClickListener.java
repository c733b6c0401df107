/*
 * When a suggestion row is tapped, copies that row's text into the search view's query. The text
 * comes from the row's own TextView, and the position argument is not read.
 */
package app.rallero.ui;

import android.view.View;
import android.widget.TextView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MusicSearchActivity;
import com.lapism.searchview.SearchAdapter;

public class SearchSuggestionClickListener implements SearchAdapter.OnItemClickListener {
    private final MusicSearchActivity activity;

    public SearchSuggestionClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        TextView textView = view.findViewById(R.id.textView_item_text);
        String query = textView.getText().toString();

        activity.mSearchView.setQuery(query);
    }
}
