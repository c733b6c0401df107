package com.cyrivik.rallero.fragment;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;
import com.cyrivik.rallero.model.api.Videos;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.feed.HomeYoutubeAdapter;
import app.network.request.GetVideosRequest;
import app.network.request.TokenRefreshingExecutor;
import app.ui2.DividerItemDecoration;
import app.common.utils.AppUtils;
import app.common.utils.RetryListener;
import app.insights.base.NetworkErrorActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;

/**
 * Home YouTube fragment
 *
 * Connects to the [GetVideosRequest]
 */
public class HomeYoutubeFragment extends HomeTabFragment implements HomeYoutubeAdapter.VideoListHost {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Null until the first updateAdapter call. onError uses this to tell a first load from a
     * pull-to-refresh.
     */
    public HomeYoutubeAdapter mAdapter;

    @BindView(R.id.home_youtube_recycler_view)
    public EmptyViewRecyclerView mRecyclerView;

    @BindView(R.id.home_youtube_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_youtube;
    }

    @Override
    public void initViews() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Add a line divider between the items of the recyclerview
        Drawable drawable = getContext().getDrawable(R.drawable.divider_white);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        // Update the data reloading a new list once the user swipe down the pull to refresh indicator
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()  {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always forces a reload, which makes the refresh rate -1.
                loadVideos(true);
            }
        });

        // Arguments must be present. A missing key reads as false, so cacheDurationMs is used
        // instead of -1.
        final boolean needsRefreshing = getArguments().getBoolean("data_needs_refreshing_key");
        showLoading();
        loadVideos(needsRefreshing);
    }

    @Override
    public void loadData() {
        AppUtils.showEmptyState(getContext(), mEmptyView, R.drawable.ic_youtube_empty,
                R.string.generic_empty_view_heading, R.string.generic_empty_view_content);
    }

    /**
     * Loads the up-to-date Videos, scrubs the current data and replaces it with the up-to-date
     * one
     */
    public final void loadVideos(boolean needsRefreshing) {
        getMainActivity().dismissSnackbar();
        // -1 when a reload is forced, otherwise cacheDurationMs is passed to the executor.
        final long refreshRate = needsRefreshing ? -1 : cacheDurationMs;

        new TokenRefreshingExecutor<Videos>().executeWithCache(spiceManager,
                new GetVideosRequest(),
                "youtube_request",
                refreshRate,
                new TokenRefreshingExecutor.Callback() {
                    @Override
                    public void onError(SpiceException failure) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        // With no adapter yet, a 404 becomes an empty list and any other error
                        // shows a retry view. Once a list exists, errors go to a snackbar.
                        if(mAdapter == null) {
                            if (NetworkErrorActivity.getErrorStatusCode(failure) != 404) {
                                showError(failure, new RetryListener() {
                                    @Override
                                    public void onRetry() {
                                        showLoading();
                                        loadVideos(true);
                                    }
                                });
                            } else {
                                updateAdapter(HomeYoutubeFragment.this, new ArrayList<>());
                                showContent();
                            }
                        } else {
                            // This is a swipe to refresh so show the error in a Snackbar
                            getMainActivity().showErrorSnackbar(failure);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // result must be a Videos or null; anything else throws
                        // ClassCastException.
                        Videos videos = (Videos) result;

                        mSwipeRefreshLayout.setRefreshing(false);

                        if(videos != null) {
                            updateAdapter(HomeYoutubeFragment.this, videos.videos);
                        } else {
                            // If the list response is null, the feed must be empty
                            updateAdapter(HomeYoutubeFragment.this, new ArrayList<>());
                        }

                        showContent();
                    }

                    @Override
                    public void onAuthFailed() {
                        // No auth token is available. Alert the parent fragment that the
                        // feed can't be loaded at the moment
                        ((HomeFragment) callback).onFeedUnavailable();
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches the empty view. Later calls clear
     * animatedPositions with videos and refill the same adapter.
     */
    public static void updateAdapter(HomeYoutubeFragment fragment, ArrayList videos) {
        if (fragment.mAdapter == null) {
            fragment.mAdapter = new HomeYoutubeAdapter(fragment.getContext(), videos, fragment);
            fragment.mRecyclerView.setAdapter(fragment.mAdapter);
            fragment.mRecyclerView.setEmptyView(fragment.mEmptyView);
        } else {
            fragment.mAdapter.videos.clear();
            fragment.mAdapter.animatedPositions.clear();
            fragment.mAdapter.videos.addAll(videos);
            fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
