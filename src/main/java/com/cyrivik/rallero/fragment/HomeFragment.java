/*
 * Hosts the home tabs. It builds a view pager whose tab count depends on the active account's
 * rights type, links a tab layout to it, and adds page and tab listeners. newInstance stores the
 * refresh flag in the arguments; initViews reads it and hands it to the pager adapter for the
 * child tabs. onFeedUnavailable is the path a feed tab uses on auth failure, and it redirects to
 * sign-in at most once.
 */
package com.cyrivik.rallero.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;
import com.cyrivik.rallero.model.api.UserAccount;

import app.home.feed.HomeTabsAdapter;
import app.synch.listeners.HomeFeedEventListener;
import app.synch.listeners.HomeTabPageListener;
import app.synch.fragments.MainActivityFragment;
import app.ui.UserSession;
import app.main.core.view.tab.PeriodTabLayout;

public class HomeFragment extends MainActivityFragment implements HomeTabFragment.HomeTabListener {

    public static final int DEFAULT_INDEX = 0;

    /* User InterFace */

    @BindView(R.id.home_view_pager)
    public ViewPager mViewPager;

    /* Data */

    public HomeTabsAdapter pagerAdapter;
    public PeriodTabLayout tabLayout;

    /**
     * Set by the first onFeedUnavailable that redirects, so later calls do nothing.
     */
    public boolean feedUnavailableHandled = false;

    public static HomeFragment newInstance(boolean dataNeedsRefreshing) {
        Bundle bundle = new Bundle();
        // The same key is read by this fragment's initViews and by HomeFeedFragment's initViews.
        bundle.putBoolean("data_needs_refreshing_key", dataNeedsRefreshing);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /* Initialization */

    @Override
    public void initViews() {
        getActivity().setTitle("");

        UserSession userSession = RalleroApplication.instance.appState;

        // The number of tabs depends on the rights type of the active account
        int tabCount = userSession.activeAccount.getRightsType() != UserAccount.RightsType.NEIGHBOURING_RIGHTS ? 3 : 2;

        boolean needsRefresh = getArguments().getBoolean("data_needs_refreshing_key");

        tabLayout = new PeriodTabLayout(getContext());
        showContent(tabLayout);

        // Set up view pager with adapter
        pagerAdapter = new HomeTabsAdapter(getContext(), getChildFragmentManager(), tabCount, needsRefresh);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of tabCount - 1 keeps all tabs in memory; with 3 tabs the limit is 2, so no tab
        // is rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(pagerAdapter.tabCount - 1);

        // Link up tabs to view pager
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new HomeTabPageListener(this));

        tabLayout.addOnTabSelectedListener(new HomeFeedEventListener(this));
    }


    /**
     * synchronized together with the flag lets only one call redirect, even when several failures
     * arrive. Nothing happens while the activity is finishing or already destroyed.
     */
    public synchronized void onFeedUnavailable() {

        if (!feedUnavailableHandled && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            feedUnavailableHandled = true;
            getBaseActivity().redirectToSignIn();
        }
    }

}
