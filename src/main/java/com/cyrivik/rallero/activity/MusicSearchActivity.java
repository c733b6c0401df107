/*
 * Music search screen: a SearchView backed by stored history suggestions, and a RecyclerView of
 * results with a registered empty view. Tapping a result opens MusicDetailsActivity with a
 * shared-element transition. The static helpers take the activity as a parameter and work on its
 * fields. saveSearchHistory records terms, showResultsToast reports a search and setResults fills
 * the list. They depend on the history table, list and empty view that initUi sets up, so initUi
 * must have run before any of them is called.
 */
package com.cyrivik.rallero.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import app.insights.base.SynchSnackbarActivity;
import app.home.feed.HomeMusicAdapter;
import com.cyrivik.rallero.model.api.Music;
import app.ui2.DividerItemDecoration;
import app.common.utils.AppUtils;
import app.rallero.ui.SearchQueryListener;
import app.rallero.ui.SearchSuggestionClickListener;
import app.rallero.ui.SearchViewListener;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchHistoryTable;
import com.lapism.searchview.SearchView;

import java.util.ArrayList;

public class MusicSearchActivity extends SynchSnackbarActivity implements
		HomeMusicAdapter.MusicClickListener
{
	@BindView(R.id.music_search_main_coordinator_layout)
	public CoordinatorLayout mMainCoordinatorLayout;
	@BindView(R.id.music_search_recycler_view)
	public EmptyViewRecyclerView mRecyclerView;
	@BindView(R.id.empty_state_layout)
	public View mEmptyView;
	@BindView(R.id.music_search_search_view)
	public SearchView mSearchView;

	/**
	 * Created in initUi. saveSearchHistory opens it around each of its queries.
	 */
	public SearchHistoryTable historyDatabase;
	/**
	 * Created by the first setResults call and reused by every later call.
	 */
	public HomeMusicAdapter resultsAdapter;
	public static final int DEFAULT_CODE;

	@Override public int getLayoutResource ()
	{
		return R.layout.activity_music_search;
	}

	@Override public void initUi ()
	{
		// The empty state is filled in up front but is only registered with the list when the
		// first results arrive.
		AppUtils.showEmptyState(this, mEmptyView, R.drawable.ic_no_search_results,
				R.string.generic_empty_view_heading, R.string.generic_empty_view_content);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getDrawable(R.drawable.divider_white)));

		historyDatabase = new SearchHistoryTable(this);

		// mHistorySize is static, so this lifts the history limit for every SearchHistoryTable
		// user, not only this screen.
		SearchHistoryTable.mHistorySize = Integer.MAX_VALUE;

		// A suggestion adapter is installed only when the view has none, so an adapter that is
		// already set stays in place.
		if (mSearchView.getAdapter() == null)
		{
			SearchAdapter suggestionAdapter = new SearchAdapter(this);
			suggestionAdapter.addOnItemClickListener(new SearchSuggestionClickListener(this), null);
			mSearchView.setAdapter(suggestionAdapter);
		}

		mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
		mSearchView.setOnMenuClickListener(new SearchViewListener(this));

		// Seeds the search box from the intent; the term is null when the launcher passed none.
		String searchTerm = getIntent().getStringExtra("music_search_term");
		mSearchView.setQuery(searchTerm);
	}

	@Override public CoordinatorLayout getCoordinatorLayout ()
	{
		return mMainCoordinatorLayout;
	}

	/**
	 * Pairs the row's title and writers views with their transition names so both animate into the
	 * details screen. The Music goes under "music", the key MusicDetailsActivity.initUi reads, and
	 * the tap is then tracked by music id.
	 */
	@Override public void onMusicClick (Music music, View view)
	{
		View titleView = view.findViewById(R.id.list_item_home_music_title_text_view);
		String titleTransitionName = titleView.getTransitionName();
		Pair titlePair = new Pair<>(titleView, titleTransitionName);

		View writersView = view.findViewById(R.id.list_item_home_music_artists_writers_text_view);
		String writersTransitionName = writersView.getTransitionName();
		Pair writersPair = new Pair<>(writersView, writersTransitionName);

		ActivityOptionsCompat intentOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, titlePair, writersPair);

		Intent intent = new Intent(this, MusicDetailsActivity.class);
		intent.putExtra("music", music);
		startActivity(intent, intentOptions.toBundle());

		AppUtils.trackMusicTap(music.id);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A new term is inserted with _key set whenever SearchHistoryTable.mConnectionKey is non-null.
	 * A term already stored is moved to the end by giving its row an _id one above the last row's
	 * _id for that key, e.g. last _id 9 makes the existing row 10.
	 */
	public static void saveSearchHistory (MusicSearchActivity context, String searchTerm)
	{
		SearchHistoryTable db = context.historyDatabase;

		Integer historyKey = SearchHistoryTable.mConnectionKey;
		ContentValues values = new ContentValues();

		db.open();

		Cursor c = db.db.rawQuery("SELECT * FROM search_history WHERE _text =?", new String[] {searchTerm});
		// Only whether a matching row exists matters, so the cursor is closed right away.
		boolean isPresent = c.moveToFirst();
		c.close();
		db.close();

		if (!isPresent)
		{
			// Insert new record
			values.put("_text", searchTerm);

			if (historyKey != null)
				values.put("_key", historyKey);

			db.open();
			db.db.insert("search_history", null, values);
			db.close();
		}
		else
		{
			db.open();
			String query2 = "SELECT _id FROM search_history";

			// When a key is set, only that key's rows count when choosing the last _id.
			if (historyKey != null)
				query2 += " WHERE _key = " + historyKey;

			Cursor c2 = db.db.rawQuery(query2, null);
			c2.moveToLast();
			int highestId = c2.getInt(0);
			db.close();
			c2.close();

			// Move the existing record to the end of the history
			values.put("_id", highestId + 1);

			db.open();
			SQLiteDatabase database = db.db;
			db.open();
			// Looks up the term's current _id, taking the first matching row, so the update
			// changes that row only.
			String query3 = "SELECT _id FROM search_history WHERE _text = ?";

			Cursor c3 = db.db.rawQuery(query3, new String[] {
					searchTerm
			});
			c3.moveToFirst();
			int previousId = c3.getInt(0);
			db.close();
			c3.close();

			database.update("search_history", values, "_id = ? ",
					new String[] {Integer.toString(previousId)});
			db.close();
		}
	}

	public static void showResultsToast (MusicSearchActivity context, String searchTerm)
	{
		AppUtils.createToast(context, context.getString(R.string.home_music_search_results_toast, searchTerm), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first call creates the adapter, attaches it to the list and registers the empty view.
	 * Later calls replace the adapter's items in place, clear boundPositions as well, and refresh
	 * the whole list.
	 */
	public static void setResults (MusicSearchActivity context, ArrayList musics)
	{
		if (context.resultsAdapter == null)
		{
			context.resultsAdapter = new HomeMusicAdapter(context, musics, context);
			context.mRecyclerView.setAdapter(context.resultsAdapter);
			context.mRecyclerView.setEmptyView(context.mEmptyView);
		}
		else
		{
			context.resultsAdapter.musics.clear();
			context.resultsAdapter.boundPositions.clear();
			context.resultsAdapter.musics.addAll(musics);
			context.resultsAdapter.notifyDataSetChanged();
		}
	}

	static
	{
		DEFAULT_CODE = 0;
	}
}
