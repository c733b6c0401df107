package com.cyrivik.rallero.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MusicDetailsActivity;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;
import com.cyrivik.rallero.model.api.Music;
import com.cyrivik.rallero.model.api.MusicRecordings;
import com.cyrivik.rallero.model.api.MusicWorks;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;
import com.lapism.searchview.SearchView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.feed.HomeMusicAdapter;
import app.network.request.GetMusicRecordingsRequest;
import app.network.request.GetMusicWorksRequest;
import app.network.request.TokenRefreshingExecutor;
import app.synch.listeners.MusicSearchQueryListener;
import app.synch.listeners.MusicSuggestionClickListener;
import app.ui2.DividerItemDecoration;
import app.common.utils.AppUtils;
import app.common.utils.RetryListener;
import app.insights.base.NetworkErrorActivity;
import com.lapism.searchview.SearchAdapter;
import com.lapism.searchview.SearchHistoryTable;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;

/**
 * Home music fragment
 *
 * Loads the music works or the music recordings depending on the user rights type
 *
 */
public class HomeMusicFragment extends HomeTabFragment
        implements HomeMusicAdapter.MusicClickListener {

    /**
     * Not read anywhere in this class.
     */
    public static final int DEFAULT_POSITION = 0;

    public HomeMusicAdapter mAdapter;
    public SearchHistoryTable mSearchHistoryDatabase;
    /**
     * Set true while the pager is dragged and false once it is idle again. While true,
     * onPrepareOptionsMenu hides the search item.
     */
    public boolean mIsPagerDragging = false;
    public SearchView mSearchView;
    /**
     * True only while the last position passed to onPageSelected was 0. It decides whether
     * onPageScrollStateChanged calls getActivity().supportInvalidateOptionsMenu().
     */
    public boolean mIsOnFirstTab = true;

    @BindView(R.id.home_music_recycler_view)
    public EmptyViewRecyclerView mRecyclerView;

    @BindView(R.id.home_music_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_music;
    }

    @Override
    public void initViews() {
        setHasOptionsMenu(true);
        mSearchView = getMainActivity().mSearchView;
        mSearchHistoryDatabase = new SearchHistoryTable(getContext());
        // This is a static field, so the assignment applies to every SearchHistoryTable, not only
        // the instance created above.
        SearchHistoryTable.mHistorySize = Integer.MAX_VALUE;

        // The search view belongs to MainActivity and outlives this fragment's views. The
        // suggestion adapter is created only on the first pass. Later passes reuse it and give it
        // mSearchHistoryDatabase.getAllItems(null).
        if(mSearchView.getAdapter() == null) {
            SearchAdapter suggestionAdapter =
                    new SearchAdapter(getContext());

            suggestionAdapter.addOnItemClickListener(
                    new MusicSuggestionClickListener(this),
                    null);

            mSearchView.setAdapter(suggestionAdapter);
        } else {
            ((SearchAdapter)mSearchView
                    .getAdapter())
                    .setData(mSearchHistoryDatabase.getAllItems(null));
        }

        // Set on every pass, so the listener always points at the current fragment instance.
        mSearchView.setOnQueryTextListener(new MusicSearchQueryListener(this));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Add a line divider between the items of the recyclerview
        Drawable drawable = getContext().getDrawable(R.drawable.divider_white);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Update the data reloading a new list once the user swipe down the pull to refresh indicator
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always forces a reload, which makes the refresh rate -1 in
                // loadMusic.
                loadMusic(true);
            }
        });

        // Arguments must be present here. A missing key reads as false, so loadMusic then uses
        // cacheDurationMs instead of -1.
        boolean needsRefreshing = getArguments().getBoolean("data_needs_refreshing_key");
        // The loading state stays up until a callback calls showContent or showError. onAuthFailed
        // calls neither.
        showLoading();
        loadMusic(needsRefreshing);
    }

    @Override
    public void loadData() {
        // Only sets up the empty view. The fetch itself starts in initViews and on
        // pull-to-refresh.
        AppUtils.showEmptyState(getContext(), mEmptyView, R.drawable.ic_music_empty,
                R.string.generic_empty_view_heading, R.string.generic_empty_view_content);
    }

    /**
     * Both child views must exist in the clicked item's layout. Each one is paired with its own
     * transitionName, so the detail screen can match the shared elements.
     */
    @Override
    public void onMusicClick(Music music, View clickedView) {
        // Create the transition animation of shared elements
        View titleTextView = clickedView.findViewById(R.id.list_item_home_music_title_text_view);
        String titleTransition = titleTextView.getTransitionName();
        Pair<View, String> titlePair = new Pair<>(titleTextView, titleTransition);

        View artistsTextView = clickedView.findViewById(R.id.list_item_home_music_artists_writers_text_view);
        String artistsTransition = artistsTextView.getTransitionName();
        Pair<View, String> artistsPair = new Pair<>(artistsTextView, artistsTransition);

        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), titlePair, artistsPair);

        Intent intent = new Intent(getContext(), MusicDetailsActivity.class);
        // Music must be a type putExtra accepts, because the detail screen receives it under the
        // "music" key.
        intent.putExtra("music", music);

        startActivity(intent, options.toBundle());

        AppUtils.trackMusicTap(music.id);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_music, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_home_music_search:
                mSearchView.open(true, item);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_home_music_search);

        // The search item is hidden until an adapter exists, while mAdapter.getItemCount() is zero
        // or less, or while mIsPagerDragging is set.
        if(mAdapter == null || mAdapter.getItemCount() <= 0 || mIsPagerDragging) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mSearchView != null) {
            // Closed on every resume, so a search left open from another screen does not stay
            // visible.
            mSearchView.close(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if(position == 0) {
            mIsOnFirstTab = true;
        } else {
            mIsOnFirstTab = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only idle and dragging change anything. Any other state leaves mIsPagerDragging
        // unchanged and skips the activity call.
        switch(state) {
            case ViewPager.SCROLL_STATE_IDLE:
                mIsPagerDragging = false;
                if(mIsOnFirstTab) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                mIsPagerDragging = true;
                if(mIsOnFirstTab) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                break;
        }
    }

    /**
     * Load the up-to-date music, scrub the current data and replace it with the up-to-date
     * one
     */
    public final void loadMusic(boolean needsRefreshing) {
        getMainActivity().dismissSnackbar();
        // -1 when a reload is forced, otherwise cacheDurationMs is passed to the executor.
        final long refreshRate = needsRefreshing ? -1 : cacheDurationMs;

        // Publishing accounts load works; every other rights type loads recordings. Both branches
        // use the same "music_request" key.
        if (RalleroApplication.instance.appState.activeAccount.getRightsType() == UserAccount.RightsType.PUBLISHING) {
            new TokenRefreshingExecutor<MusicWorks>().executeWithCache(
                    spiceManager,
                    new GetMusicWorksRequest(null),
                    "music_request",
                    refreshRate,
                    new TokenRefreshingExecutor.Callback() {
                        @Override
                        public void onError(SpiceException failure) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            // With no adapter yet, this is the first load. A 404 is shown as an
                            // empty feed and any other error replaces the screen with a retry
                            // view. Once a list exists, errors go to a snackbar and the items stay
                            // visible.
                            if (mAdapter == null) {
                                if (NetworkErrorActivity.getErrorStatusCode(failure) != 404) {
                                    showError(failure, new RetryListener() {
                                        @Override
                                        public void onRetry() {
                                            showLoading();
                                            loadMusic(true);
                                        }
                                    });
                                } else {
                                    updateAdapter(HomeMusicFragment.this, new ArrayList<Music>());
                                    showContent();
                                }
                            } else {
                                // This is a swipe to refresh so show the error in a Snackbar
                                getMainActivity().showErrorSnackbar(failure);
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            // result must be a MusicWorks or null; anything else throws
                            // ClassCastException.
                            MusicWorks musicWorks = (MusicWorks) result;

                            // updateAdapter runs on both paths, so mAdapter is non-null after any
                            // success.
                            if (musicWorks != null) {
                                updateAdapter(HomeMusicFragment.this, musicWorks.works);
                            } else {
                                // The list of work is null so the feed must be empty
                                updateAdapter(HomeMusicFragment.this, new ArrayList<Music>());
                            }

                            showContent();
                        }

                        @Override
                        public void onAuthFailed() {
                            // No auth token is available. Stop the refreshing animation and alert the
                            // parent fragment that the music feed can't be loaded at the moment
                            mSwipeRefreshLayout.setRefreshing(false);
                            ((HomeFragment) callback).onFeedUnavailable();
                        }
                    }

            );
        } else {

            new TokenRefreshingExecutor<MusicRecordings>().executeWithCache(
                    spiceManager,
                    new GetMusicRecordingsRequest(null),
                    "music_request",
                    refreshRate,
                    new TokenRefreshingExecutor.Callback() {
                        @Override
                        public void onError(SpiceException failure) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            // This branch does not check mAdapter. Any non-404 error shows the
                            // full error view, even after a list has loaded.
                            if (NetworkErrorActivity.getErrorStatusCode(failure) != 404) {
                                showError(failure, new RetryListener() {
                                    @Override
                                    public void onRetry() {
                                        showLoading();
                                        loadMusic(true);
                                    }
                                });
                            } else {
                                updateAdapter(HomeMusicFragment.this, new ArrayList<Music>());
                                showContent();
                            }
                        }

                        @Override
                        public void onSuccess(Object result) {
                            mSwipeRefreshLayout.setRefreshing(false);

                            MusicRecordings musicRecordings = (MusicRecordings) result;

                            if (musicRecordings != null) {
                                updateAdapter(HomeMusicFragment.this, musicRecordings.recordings);
                            } else {
                                // If the list response is null, the feed must be empty
                                updateAdapter(HomeMusicFragment.this, new ArrayList<Music>());
                            }

                            showContent();
                        }

                        @Override
                        public void onAuthFailed() {
                            // No auth token is available. Stop the refreshing animation and alert the
                            // parent fragment that the music feed can't be loaded at the moment
                            mSwipeRefreshLayout.setRefreshing(false);
                            ((HomeFragment) callback).onFeedUnavailable();
                        }
                    }

            );
        }
    }

    /**
     * The first call creates the adapter and attaches the empty view. Later calls refill the same
     * adapter in place.
     */
    public static void updateAdapter(HomeMusicFragment fragment, ArrayList<Music> musics) {
        if (fragment.mAdapter == null) {
            fragment.mAdapter = new HomeMusicAdapter(fragment.getContext(), musics, fragment);
            fragment.mRecyclerView.setAdapter(fragment.mAdapter);
            fragment.mRecyclerView.setEmptyView(fragment.mEmptyView);
        } else {
            fragment.mAdapter.musics.clear();
            // Cleared together with musics, so it holds nothing recorded for the previous list.
            fragment.mAdapter.boundPositions.clear();
            fragment.mAdapter.musics.addAll(musics);
            fragment.mAdapter.notifyDataSetChanged();
        }

        // Runs on both paths, after the adapter contents are final.
        fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
