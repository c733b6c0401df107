/*
 * Shows the user's synchs in a four-tab pager, with favourites on tab 0, then pending, starting
 * and closed. initViews builds the tab layout and pager adapter and attaches page-change,
 * tab-selection and per-page listeners. loadSynchs fetches all synchs through
 * TokenRefreshingExecutor. On success, distributePages splits the list by status and hands each
 * page fragment in pagerAdapter.fragments its own list. refreshAllPages switches every page into a
 * loading or refreshing state before reloading, and onError then reverts those states or shows an
 * error. The shared synchs list stays null until the first successful or 404 response, and
 * refreshFavourites needs it to be set.
 */
package com.cyrivik.rallero.fragment;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.Synch;
import com.cyrivik.rallero.model.api.Synchs;

import app.insights.base.NetworkErrorActivity;
import app.home.feed.SynchPagerAdapter;
import app.network.request.GetAllSynchsRequest;
import app.network.request.TokenRefreshingExecutor;
import app.synch.listeners.SynchAppBarListener;
import app.synch.listeners.SynchFragmentRef;
import app.synch.listeners.SynchPageChangeListener;
import app.synch.listeners.SynchRetryListener;
import app.synch.fragments.MainActivityFragment;
import app.common.utils.AppUtils;
import app.main.core.view.tab.PeriodTabLayout;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.Collections;

public class SynchFragment extends MainActivityFragment implements SynchPageFragment.SynchPageListener
{
    public static final int INITIAL_TAB = 0;

    @BindView(R.id.synch_view_pager) public ViewPager mViewPager;

    /**
     * Null until the first load succeeds or returns 404; onError uses null to tell a failed first
     * load from a failed refresh.
     */
    public ArrayList<Synch> synchs;
    public PeriodTabLayout tabLayout;
    /**
     * While false, distributePages moves an empty favourites tab to the pending tab.
     */
    public boolean hasSeenFavourites = false;
    public SynchPagerAdapter pagerAdapter;
    public boolean isRefreshing = false;
    /**
     * Set true only at the end of distributePages, after every page has received its list.
     */
    public boolean dataLoaded = false;
    public boolean hasScrolled = false;
    /**
     * Read together with hasScrolled in onDestroy to send the scroll-and-exit event at most when
     * the user scrolled and no exit was already reported.
     */
    public boolean hasReportedExit = false;
    public boolean isRedirecting = false;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_synch;
    }

    @Override
    public void initViews()
    {
        setHasOptionsMenu(true);

        //Set up the toolbar
        setTitle(R.string.main_bottom_tab_synch);

        tabLayout = new PeriodTabLayout(getContext());
        showContent(tabLayout);

        pagerAdapter = new SynchPagerAdapter(getContext(), getChildFragmentManager(), new SynchFragmentRef(this));

        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 on each side keeps every page's fragment alive whichever
        // tab is selected.
        mViewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(mViewPager);

        //Give the favourites tab its icon and let the four tabs share the width equally
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // The loop assumes at least four tabs and four children in the tab strip. A MATCH_PARENT
        // width with weight 1 gives each tab an equal share of the strip, and only tab 0 receives
        // an icon.
        for (int i = 0; i < 4; i++)
        {
            int iconResId = i == 0 ? R.drawable.selector_tab_synch_favourites : 0;
            if (iconResId != 0)
            {
                tabLayout.getTabAt(i).setIcon(iconResId);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0F;
            tabStrip.getChildAt(i).setLayoutParams(params);
        }

        mViewPager.addOnPageChangeListener(new SynchPageChangeListener(this));

        tabLayout.addOnTabSelectedListener(new SynchAppBarListener(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(hasScrolled && !hasReportedExit)
        {
            AppUtils.trackEvent("Scrolls and Exits Synch", null);
        }
    }

    public final void loadSynchs()
    {
        // Any snackbar from an earlier failure is dismissed before the new request starts.
        getMainActivity().dismissSnackbar();
        new TokenRefreshingExecutor<>().execute(spiceManager, new
                GetAllSynchsRequest(), new TokenRefreshingExecutor.Callback()
        {
            @Override
            public void onError(SpiceException failure)
            {
                // A failed first load is split two ways. A 404 counts as having no synchs, so
                // every page receives an empty list. Any other error puts an error view with a
                // retry listener on each page.
                if (synchs == null)
                {
                    if (NetworkErrorActivity.getErrorStatusCode(failure) == 404)
                    {
                        synchs = new ArrayList<>();

                        distributePages();
                    }
                    else
                    {
                        //There is an error to show to the user - the user needs to retry manually.
                        for (int i = 0; i < pagerAdapter.fragments.size(); i++)
                        {
                            // When the adapter's keys are exactly 0 to size−1, indexOfKey(i)
                            // returns i, so get(index) fetches the page at position i.
                            int index = pagerAdapter.fragments.indexOfKey(i);
                            SynchPageFragment page = pagerAdapter.fragments.get(index);
                            page.showError(failure, new SynchRetryListener(page));
                        }
                    }
                }
                else
                {
                    // On a failed refresh, each page keeps its data. A page showing its error
                    // layout goes back to content, and any other page stops its swipe-refresh
                    // spinner; one error snackbar then covers all pages.
                    for (int i = 0; i < pagerAdapter.fragments.size(); i++)
                    {
                        int index = pagerAdapter.fragments.indexOfKey(i);
                        SynchPageFragment page = pagerAdapter.fragments.get(index);
                        if (page.mErrorLayout.getVisibility() == View.VISIBLE)
                        {
                            page.showContent();
                        }
                        else
                        {
                            page.mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    getMainActivity().showErrorSnackbar(failure);
                }
            }

            @Override
            public void onSuccess(Object result)
            {
                // The request result is cast to Synchs, and its list replaces the shared one
                // before the pages are redistributed.
                synchs = ((Synchs) result).synchs;

                distributePages();
            }

            @Override
            public void onAuthFailed()
            {
                getBaseActivity().redirectToSignIn();
            }
        });
    }

    /**
     * Rebuilds only page 0 from the current synchs list, keeping favourites in the same order
     * distributePages uses. It needs synchs to be non-null and key 0 to be present in the
     * adapter's fragments. It is synchronized on this fragment.
     */
    public synchronized void refreshFavourites()
    {
        ArrayList<Synch> favourites = new ArrayList<>();
        for (Synch synch: synchs)
        {
            if (synch.isFavourite)
            {
                favourites.add(synch);
            }
        }
        Collections.sort(favourites, new Synch.SynchStatusComparator());
        pagerAdapter.fragments.get(0).setSynchs(favourites);
    }

    /**
     * Puts every page into a loading state that onError knows how to undo: showLoading for pages
     * showing an error, and the swipe spinner for the rest. It then reloads.
     */
    public void refreshAllPages()
    {
        for (int i = 0; i < pagerAdapter.fragments.size(); i++)
        {
            int index = pagerAdapter.fragments.indexOfKey(i);
            SynchPageFragment page = pagerAdapter.fragments.get(index);
            if (page.mErrorLayout.getVisibility() == View.VISIBLE)
            {
                page.showLoading();
            }
            else
            {
                page.mSwipeRefreshLayout.setRefreshing(true);
            }
        }
        loadSynchs();
    }

    /**
     * Each synch goes on at most one status page and also on the favourites page when marked
     * favourite. For example, a favourite A with INITIAL, B with IN_PROGRESS, and a favourite C
     * with CLOSED_USED give favourites [A, C] (sorted), pending [A], starting [B] and closed [C].
     * A status outside the four listed cases puts a synch on no status page.
     */
    public final void distributePages()
    {
        ArrayList<Synch> favourites = new ArrayList<>();
        ArrayList<Synch> pending = new ArrayList<>();
        ArrayList<Synch> starting = new ArrayList<>();
        ArrayList<Synch> closed = new ArrayList<>();

        for (Synch synch: synchs)
        {
            //Each status has its own page; the last two statuses share one
            switch (synch.status)
            {
                case INITIAL:
                    pending.add(synch);
                    break;
                case IN_PROGRESS:
                    starting.add(synch);
                    break;
                case CLOSED_USED:
                case CLOSED_NOT_USED:
                    closed.add(synch);
                    break;
            }

            if (synch.isFavourite)
            {
                favourites.add(synch);
            }
        }

        Collections.sort(favourites, new Synch.SynchStatusComparator());

        // Keys are page positions; the loop below passes null to any page whose position is above
        // 3.
        SparseArray<ArrayList<Synch>> pageSynchs = new SparseArray<>();
        pageSynchs.put(0, favourites);
        pageSynchs.put(1, pending);
        pageSynchs.put(2, starting);
        pageSynchs.put(3, closed);

        for (int i = 0; i < pagerAdapter.fragments.size(); i++)
        {
            int index = pagerAdapter.fragments.indexOfKey(i);
            pagerAdapter.fragments.get(index).setSynchs(pageSynchs.get(i));
        }

        //Skip the empty favourites page unless favourites have already been seen
        if (!hasSeenFavourites && favourites.isEmpty())
        {
            mViewPager.setCurrentItem(1);
        }
        dataLoaded = true;
    }
}
