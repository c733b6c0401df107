/*
 * Reacts to paging in the synch pager: dragging expands the app bar, and selecting a page marks
 * favourites as seen, reloads favourites when another page is selected after they changed, and
 * records which tab was opened.
 */
package app.synch.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyrivik.rallero.fragment.SynchFragment;
import com.cyrivik.rallero.fragment.SynchPageFragment;

import app.common.utils.AppUtils;
import app.home.feed.SynchPagerAdapter;

public class SynchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SynchFragment fragment;

    public SynchPageChangeListener(SynchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Only dragging makes this app bar call; other states leave the app bar as it is.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) fragment.getHostActivity().mAppBarLayout.setExpanded(true, true);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.hasSeenFavourites = true;

        // Reload favourites once the user leaves a favourites page that changed
        SynchPagerAdapter adapter = fragment.pagerAdapter;
        for (int i = 0; i < adapter.fragments.size(); i++) {
            int key = adapter.fragments.keyAt(i);
            SynchPageFragment pageFragment = adapter.fragments.get(key);
            // Reloads only when the favourites page is held by the adapter, its favouritesChanged
            // flag is set and the selected page is another tab; clearing the flag stops a repeat
            // reload. Example: moving from favourites to tab 2 with the flag set refreshes once,
            // and moving on to tab 3 then does nothing.
            if (pageFragment.tabPosition == SynchPageFragment.FAVOURITES_TAB && position != SynchPageFragment.FAVOURITES_TAB && pageFragment.favouritesChanged) {
                ((SynchFragment) pageFragment.callback).refreshFavourites();
                pageFragment.favouritesChanged = false;
            }
        }

        // Tab events are sent only once dataLoaded is set; positions other than the four listed
        // send nothing.
        if (fragment.dataLoaded) {
            switch (position) {
            case SynchPageFragment.FAVOURITES_TAB:
                AppUtils.trackEvent("Tapped Tab - Favorites Synchs", null);
                break;
            case 1:
                AppUtils.trackEvent("Tapped Tab - Initial Synchs", null);
                break;
            case 2:
                AppUtils.trackEvent("Tapped Tab - In Progress Synchs", null);
                break;
            case 3:
                AppUtils.trackEvent("Tapped Tab - Complete Synchs", null);
                break;
            }
        }
    }

}
