/*
 * Shows one tab page of Synch items inside a parent SynchFragment, with the tab position from its
 * arguments choosing the empty state and whether favourites are shown. initViews, run by
 * BaseFragment once the views are bound, sets up the list; setSynchs then fills it, building the
 * adapter on the first call and swapping its items afterwards. The page reaches its sibling pages
 * and the reload actions by casting callback to SynchFragment, which onAttach finds by tag.
 * Toggling a favourite redraws or refreshes the other pages and then sends a post or delete
 * request through TokenRefreshingExecutor.
 */
package com.cyrivik.rallero.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.view.EmptyViewRecyclerView;
import com.cyrivik.rallero.viewholder.ListItemSynchViewHolder;

import app.home.feed.SynchAdapter;
import app.home.feed.SynchPagerAdapter;
import app.network.request.DeleteSynchFavouriteRequest;
import app.network.request.PostSynchFavouriteRequest;
import app.network.request.TokenRefreshingExecutor;
import app.synch.listeners.SynchFavouriteToggle;
import app.synch.fragments.SpiceBaseFragment;
import app.common.utils.AppUtils;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.ArrayList;

public class SynchPageFragment extends SpiceBaseFragment
        implements SynchAdapter.SynchListHost,
        ListItemSynchViewHolder.FavouriteClickListener {
    public static final int FAVOURITES_TAB = 0;
    @BindView(R.id.synch_page_recycler_view)
    public EmptyViewRecyclerView mRecyclerView;
    @BindView(R.id.synch_page_swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_state_layout)
    public View mEmptyStateLayout;
    @BindView(R.id.error_layout)
    public View mErrorLayout;
    public boolean favouritesChanged = false;
    public SynchAdapter adapter;
    public StickyHeaderDecoration stickyHeaderDecoration;
    public int tabPosition;
    public SynchPageListener callback;

    @Override
    public void initViews() {
        showLoading();
        // getArguments() must hold tab_position_arg; a missing key yields 0, which makes this the
        // favourites page.
        tabPosition = getArguments().getInt("tab_position_arg");

        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Remember in SynchFragment that the list has been scrolled
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls set the flag; upward or purely horizontal movement leaves
                // it as it was.
                if (dy > 0) { // scrolling vertically down
                    ((SynchFragment) callback).hasScrolled = true;
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Post call on callback to refresh all pages
                ((SynchFragment) callback).refreshAllPages();
            }
        });

        // Set empty text
        int emptyIcon = 0;
        // Tabs 1 to 3 share the generic icon and heading and differ only in the body text; for
        // example, tab 2 gets synch_empty_in_progress_body. A position outside 0 to 3 passes all
        // three ids as 0.
        int emptyHeading = 0;
        int emptyBody = 0;
        switch (tabPosition) {
            case FAVOURITES_TAB:
                emptyIcon = R.drawable.ic_synch_favourite_empty;
                emptyHeading = R.string.synch_empty_favourites_heading;
                emptyBody = R.string.synch_empty_favourites_body;
                break;
            case 1:
                emptyIcon = R.drawable.ic_synch_empty;
                emptyHeading = R.string.synch_empty_generic_heading;
                emptyBody = R.string.synch_empty_initial_body;
                break;
            case 2:
                emptyIcon = R.drawable.ic_synch_empty;
                emptyHeading = R.string.synch_empty_generic_heading;
                emptyBody = R.string.synch_empty_in_progress_body;
                break;
            case 3:
                emptyIcon = R.drawable.ic_synch_empty;
                emptyHeading = R.string.synch_empty_generic_heading;
                emptyBody = R.string.synch_empty_completed_body;
                break;
        }
        AppUtils.showEmptyState(getContext(), mEmptyStateLayout, emptyIcon, emptyHeading, emptyBody);
    }

    @Override
    public void onFavouriteChanged(Synch synch) {
        // On the favourites page the change happened in the favourites list itself, so the other
        // pages are only redrawn from their current data; from any other page, SynchFragment
        // reloads the favourites instead.
        if (tabPosition == FAVOURITES_TAB) {
            favouritesChanged = true;
            SynchFragment synchFragment = (SynchFragment) callback;
            // The walk over the pager's pages runs while holding the parent fragment's lock. Each
            // sibling page must already have an adapter, since notifyDataSetChanged is called on
            // it.
            synchronized (synchFragment) {
                // Redraw the lists of all pages except the favourites page
                SynchPagerAdapter pagerAdapter = synchFragment.pagerAdapter;
                for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
                    if (i != FAVOURITES_TAB) {
                        int index = pagerAdapter.fragments.indexOfKey(i);
                        pagerAdapter.fragments.get(index).adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            ((SynchFragment) callback).refreshFavourites();
        }
        RetrofitSpiceRequest request;
        // The request follows the item's current isFavourite value: true posts the favourite and
        // false deletes it, both keyed by synchId and id.
        if (synch.isFavourite) {
            request = new PostSynchFavouriteRequest(synch.synchId, synch.id);
        } else {
            request = new DeleteSynchFavouriteRequest(synch.synchId, synch.id);
        }

        // The request runs on this fragment's spiceManager, and its result goes to a
        // SynchFavouriteToggle that holds this page and the item.
        new TokenRefreshingExecutor<Void>().execute(spiceManager, request, new SynchFavouriteToggle(this, synch));

        ((SynchFragment) callback).hasReportedExit = true;
    }

    public void setSynchs(ArrayList<Synch> synchs) {
        // The first call builds the adapter and attaches it together with its sticky-header
        // decoration and empty view. Later calls keep that adapter and decoration and replace the
        // items in place, so the decoration is added only once.
        if (adapter == null) {
            boolean showFavourites = false;
            if (tabPosition == FAVOURITES_TAB) {
                showFavourites = true;
            }
            // This page acts as both the list host and the favourite-click listener;
            // showFavourites is true only on tab 0.
            adapter = new SynchAdapter(getContext(), synchs, this, this, showFavourites);
            stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(stickyHeaderDecoration);
            mRecyclerView.setEmptyView(mEmptyStateLayout);
        } else {
            // Replace the adapter's items and redraw the list
            adapter.synchs.clear();
            adapter.synchs.addAll(synchs);
            adapter.notifyDataSetChanged();
        }

        // Stop any refreshing
        mSwipeRefreshLayout.setRefreshing(false);
        // showContent hides the loading state that initViews set; together with
        // setRefreshing(false) above, it ends both a first load and a pull-to-refresh.
        showContent();
    }

    @Override
    public void refresh() {
        // Requires setSynchs to have run first, since adapter is null until then.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            SynchFragment synchFragment = (SynchFragment) callback;
            // Pages other than favourites switch to loading before the reload, and each leaves
            // that state when its setSynchs calls showContent.
            SynchPagerAdapter pagerAdapter = synchFragment.pagerAdapter;
            // Show loading on all pages except the favourites page
            for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
                if (i != FAVOURITES_TAB) {
                    int index = pagerAdapter.fragments.indexOfKey(i);
                    pagerAdapter.fragments.get(index).showLoading();
                }
            }
            synchFragment.loadSynchs();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_synch_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // When no fragment is registered under SynchFragment's class name, callback stays
            // null.
            MainActivity activity = (MainActivity) context;
            SynchFragment callbackFragment = (SynchFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(SynchFragment.class.getName());
            if (callbackFragment != null) {
                callback = callbackFragment;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(HomeTabFragment.class.getSimpleName() + " must be of type "
                    + MainActivity.class.getSimpleName());
        }
    }

    public interface SynchPageListener {

    }
}
