/*
 * Shows the home feed tab: it loads feeds through a cache-aware, token-refreshing request, fills a
 * recycler view, and drives a filter dialog and the activity's filter button. initViews sets up
 * the list, pull-to-refresh and the filter button, then starts loadFeeds. The request callback
 * calls setFeeds, which on the first result builds the adapter, filter dialog and scroll tracker,
 * and on later results replaces the items and reapplies the current filter. feedTabSelected, kept
 * by onPageSelected, decides whether the button reappears after a load. hasScrolled and
 * exitTracked keep the "Scrolls and Exits Feed" event to one send per visit.
 */
package com.cyrivik.rallero.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.WebViewActivity;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;
import com.cyrivik.rallero.model.api.Feeds;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;
import com.cyrivik.rallero.view.scrolldependantfab.ScrollDependantFloatingActionButton;
import com.octo.android.robospice.persistence.exception.SpiceException;

import app.client.main.adapter.FeedAdapter;
import app.home.feed.FeedFilterAdapter;
import app.synch.listeners.HomeFeedDismissListener;
import app.synch.listeners.HomeFeedScrollListener;
import app.insights.base.NetworkErrorActivity;
import app.network.request.GetHomeFeedsRequest;
import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;
import app.common.utils.RetryListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HomeFeedFragment extends HomeTabFragment implements FeedAdapter.Listener, FeedFilterAdapter.FeedFilterListener {

    public static final int DEFAULT_INDEX = 0;

    /* Filtering */

    public Dialog filterDialog;
    /**
     * Stays null until the first setFeeds call, which creates it together with filterDialog; the
     * filter tap checks it so it never shows a dialog that does not yet exist.
     */
    public FeedFilterAdapter filterAdapter;
    /**
     * Taken from the host context in onAttach; set false at the start of each load and on failure,
     * and true once feeds are available.
     */
    public FilterEnabledListener filterListener;

    /* User Interface */

    @BindView(R.id.home_feed_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.home_feed_recycler_view)
    public EmptyViewRecyclerView mRecyclerView;

    /* Data */

    public FeedAdapter feedAdapter;
    /**
     * Kept so onFilterSelected can jump back to the top of the list.
     */
    public LinearLayoutManager layoutManager;

    /**
     * feedTabSelected is true only while the feed tab (index 1) is selected. A late onSuccess checks
     * it so the button is not shown on another tab.
     */
    public boolean feedTabSelected = false;
    /**
     * Set once the exit event has been sent, and cleared again when the feed tab is selected.
     */
    public boolean exitTracked = false;
    /**
     * Cleared when the feed tab is selected; together with exitTracked it decides whether leaving
     * the tab or destroying the fragment sends the exit event.
     */
    public boolean hasScrolled = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_feeds;
    }

    /**
     * Must be implemented by the context this fragment attaches to; onAttach enforces this.
     */
    public interface FilterEnabledListener {
        void setFilterEnabled(boolean enabled);
    }

    /* Initialization */

    @Override
    public void initViews() {
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Setup swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFeeds(true);
            }
        });

        // Setup filter FAB
        MainActivity activity = getMainActivity();
        View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any feeds have arrived, a tap only records the event. Afterwards it opens
                // the dialog and hides the button while the dialog is up.
                if (filterAdapter != null) {
                    filterDialog.show();
                    getMainActivity().updateFilterButton(false);
                }
                AppUtils.trackEvent("Tapped Feed Filter", null);
            }
        };
        activity.mHomeFeedFilterFloatingActionButton.setOnClickListener(filterClickListener);

        // Let the filter button react to scrolling of the feed
        ScrollDependantFloatingActionButton filterButton = activity.mHomeFeedFilterFloatingActionButton;
        // The listener is an inner instance of this button and takes the button's scroll threshold
        // as its minimum delta.
        ScrollDependantFloatingActionButton.ScrollListener scrollListener = filterButton.new ScrollListener();
        scrollListener.delegate = null;
        scrollListener.callback = null;
        scrollListener.minDelta = filterButton.scrollThreshold;
        // This sets the button's listener. The feed's own scroll listener is later added with
        // addOnScrollListener in setFeeds, so both receive scroll events.
        mRecyclerView.setOnScrollListener(scrollListener);

        // Call load data

        boolean needsRefreshing = getArguments().getBoolean("data_needs_refreshing_key");
        // show loading view
        showLoading();
        // When the argument is true, the first load skips the cache.
        loadFeeds(needsRefreshing);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            filterListener = (FilterEnabledListener)context;
        } catch (ClassCastException ex) {
            // Rethrown with a message that names the required interface, so attaching to a host
            // without it fails at once.
            throw new ClassCastException(context.toString() + " must be implement " + FilterEnabledListener.class.getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        // Sends the exit event if the user scrolled during this visit and no exit has been
        // recorded yet.
        if (hasScrolled && !exitTracked) {
            AppUtils.trackEvent("Scrolls and Exits Feed", null);
            exitTracked = true;
        }
        super.onDestroy();
    }

    /* Tab selection */

    @Override
    public void onPageSelected(int index) {
        // The filter button is only shown on the tab at index 1
        if (index != 1) {
            // Leaving the feed tab hides the button and, after a scroll, records the exit once.
            feedTabSelected = false;
            getMainActivity().updateFilterButton(false);
            if (hasScrolled && !exitTracked) {
                AppUtils.trackEvent("Scrolls and Exits Feed", null);
                exitTracked = true;
            }
        } else {
            getMainActivity().updateFilterButton(true);
            feedTabSelected = true;
            // Entering the feed tab starts a new visit, so both flags are reset and a later exit
            // can be recorded again.
            hasScrolled = false;
            exitTracked = false;
        }
    }

    /* Data */

    @Override
    public void loadData() {
        // Only configures the empty-state view that the recycler view shows when it has no items;
        // the feeds themselves come from loadFeeds.
        AppUtils.showEmptyState(getContext(), mEmptyView, R.drawable.ic_feed_empty, R.string.generic_empty_view_heading, R.string.generic_empty_view_content);
    }

    public final void loadFeeds(boolean ignoreCache) {
        // The filter is disabled and the button hidden while the request runs; the callbacks turn
        // them back on only when feeds are present.
        filterListener.setFilterEnabled(false);
        getMainActivity().updateFilterButton(false);
        // Dismiss any active snackbar
        getMainActivity().dismissSnackbar();

        // -1 is passed when the cache must be bypassed; otherwise cacheDurationMs is used.
        long cacheTimeMs = -1;
        if (!ignoreCache) {
            // For example, a pull-to-refresh passes true and keeps -1, while the normal first load
            // passes false and uses cacheDurationMs.
            cacheTimeMs = cacheDurationMs;
        }

        TokenRefreshingExecutor<Feeds> executor = new TokenRefreshingExecutor<>();
        // "feed_request" is the cache key for the request, so cached and fresh loads share one
        // entry.
        executor.executeWithCache(spiceManager, new GetHomeFeedsRequest(), "feed_request", cacheTimeMs, new TokenRefreshingExecutor.Callback() {
            @Override
            public void onAuthFailed() {
                ((HomeFragment)callback).onFeedUnavailable();
            }

            @Override
            public void onError(SpiceException error) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A null feedAdapter means no feeds have been shown yet. Then a 404 becomes an
                // empty list and any other error becomes a full error view. If feeds are already
                // shown, they stay on screen and a snackbar reports the error.
                if (feedAdapter == null) {
                    int statusCode = NetworkErrorActivity.getErrorStatusCode(error);
                    // A 404 counts as "no feed", so the user sees the empty state instead of an
                    // error.
                    if (statusCode == 404) {
                        filterListener.setFilterEnabled(false);
                        getMainActivity().updateFilterButton(false);
                        // Fake the feed to a blank list
                        setFeeds(HomeFeedFragment.this, new ArrayList<>());
                        showContent();
                    } else {
                        filterListener.setFilterEnabled(false);
                        getMainActivity().updateFilterButton(false);
                        showError(error, new RetryListener() {
                            @Override
                            public void onRetry() {
                                showLoading();
                                // A retry always bypasses the cache.
                                loadFeeds(true);
                            }
                        });
                    }
                } else {
                    filterListener.setFilterEnabled(true);
                    // The list is still usable, so the filter is re-enabled; the button shows only
                    // if the feed tab is the current one.
                    getMainActivity().updateFilterButton(feedTabSelected);
                    // show a Snackbar for the error
                    getMainActivity().showErrorSnackbar(error);
                }
            }

            @Override
            public void onSuccess(Object resultData) {
                // update the adapter's feeds
                Feeds feedsData = (Feeds)resultData;

                mSwipeRefreshLayout.setRefreshing(false);

                // A null result is handled like a 404: the filter stays disabled and an empty list
                // is shown.
                if (feedsData != null) {
                    filterListener.setFilterEnabled(true);
                    if (feedTabSelected) {
                        getMainActivity().updateFilterButton(true);
                    }
                    setFeeds(HomeFeedFragment.this, feedsData.feeds);
                } else {
                    filterListener.setFilterEnabled(false);
                    getMainActivity().updateFilterButton(false);
                    // Fake the feed to a blank list
                    setFeeds(HomeFeedFragment.this, new ArrayList<>());
                }

                // Both branches end by showing content, with a real or an empty list.
                showContent();
            }
        });
    }


    /* Interactions */

    public void onFilterSelected(FeedAdapter.FilterType filterType, int labelRes) {
        // update dataset
        feedAdapter.applyFilter(filterType);
        // The filter adapter is notified after applyFilter so the dialog's rows are redrawn for
        // the new choice.
        filterAdapter.notifyDataSetChanged();

        filterDialog.dismiss();

        // FilterType.NONE shows the "cleared" toast; any other type shows the "applied" toast with
        // the label from labelRes.
        if (filterType == FeedAdapter.FilterType.NONE) {
            AppUtils.showToast(getContext(), R.string.home_feed_filter_cleared_toast, Toast.LENGTH_SHORT).show();
        } else {
            String labelString = getString(labelRes);
            AppUtils.createToast(getContext(),
                    getString(R.string.home_feed_filter_applied_toast, labelString),
                    Toast.LENGTH_SHORT)
                    .show();
        }

        // The filtered list differs from the one that was scrolled, so the view returns to the
        // first item.
        layoutManager.scrollToPosition(0);

        // track selection
        String labelString = getString(labelRes);
        JSONObject properties = new JSONObject();
        // If put fails, the error is logged and the event is still sent with the properties object
        // as it stands.
        try {
            properties.put("Feed Type", labelString);
        } catch (JSONException e) {
            Timber.e(e.getMessage());
        }
        AppUtils.trackEvent("Which Feed Filtered", properties);
    }

    public final void openWebView(String pageTitle, String url) {
        // A null or empty url is ignored, so nothing opens.
        if (!TextUtils.isEmpty(url)) {
            Intent webViewIntent = new Intent(getContext(), WebViewActivity.class);
            webViewIntent.putExtra("title", pageTitle);
            webViewIntent.putExtra("url", url);
            startActivity(webViewIntent);
        }
    }

    /* Setters */

    public static void setFeeds(HomeFeedFragment fragment, ArrayList feeds) {
        // initial loading - attach adapter
        if (fragment.feedAdapter == null) {
            // First result: the adapter, the empty view, the filter dialog and the feed scroll
            // listener are each set up once, here and only here.
            fragment.feedAdapter = new FeedAdapter(fragment.getContext(), feeds, fragment);
            fragment.mRecyclerView.setAdapter(fragment.feedAdapter);
            fragment.mRecyclerView.setEmptyView(fragment.mEmptyView);

            // Setup filter dialog
            fragment.filterAdapter = new FeedFilterAdapter(fragment.getContext(), fragment, fragment.feedAdapter);

            MaterialDialog.Builder builder = AppUtils.createStyledBuilder(fragment.getContext());
            builder.title(fragment.getString(R.string.home_feed_filter_list_dialog_title).toUpperCase());
            builder.adapter(fragment.filterAdapter, new LinearLayoutManager(fragment.getContext()));
            builder.negativeText(R.string.dialog_cancel);
            // HomeFeedDismissListener receives the fragment, so it runs with this fragment when
            // the dialog is dismissed.
            builder.dismissListener(new HomeFeedDismissListener(fragment));
            fragment.filterDialog = builder.build();

            // Slide up dialog animation
            fragment.filterDialog.getWindow().getAttributes().windowAnimations = R.style.HomeFeedFilterDialogAnimation;

            // Added only in this first-call branch, so repeated reloads never stack extra scroll
            // listeners.
            fragment.mRecyclerView.addOnScrollListener(new HomeFeedScrollListener(fragment));
        }
        // reloading - replace the items and reapply the current filter
        else {
            // Reload path: the items are replaced in place and the adapter's current filter is
            // applied again. If a filter was set before a pull-to-refresh, the new items come back
            // with that same filter.
            fragment.feedAdapter.items.clear();
            fragment.feedAdapter.items.addAll(feeds);
            fragment.feedAdapter.applyFilter(fragment.feedAdapter.filter);
        }
    }

}
