/*
 * Supplies the pages of the home screen's tab pager: up to three tab fragments (music, feed and
 * YouTube at positions 0 to 2), each told through its arguments whether its data needs refreshing.
 * The pager asks getCount for the number of pages, getPageTitle for tab labels, and getItem for a
 * new fragment when none is restored. instantiateItem and destroyItem keep the fragments map in
 * step with the pages that currently exist, so other code can reach a live tab fragment by its
 * position.
 */
package app.home.feed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.HomeFeedFragment;
import com.cyrivik.rallero.fragment.HomeMusicFragment;
import com.cyrivik.rallero.fragment.HomeYoutubeFragment;
import com.cyrivik.rallero.fragment.base.HomeTabFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class HomeTabsAdapter extends FragmentStatePagerAdapter
{
    public final Context context;
    public final int tabCount;
    /**
     * Copied into every page's arguments under "data_needs_refreshing_key", so all tabs created by
     * this adapter receive the same value.
     */
    public final boolean needsRefresh;

    /**
     * Holds only pages between their instantiateItem and destroyItem calls; a position missing
     * here has no live fragment.
     */
    public SparseArray<HomeTabFragment> fragments = new SparseArray();

    public HomeTabsAdapter(Context context, FragmentManager fm, int tabCount, boolean needsRefresh)
    {
        super(fm);

        this.context = context;

        this.tabCount = tabCount;
        this.needsRefresh = needsRefresh;
    }

    @Override
    public int getCount()
    {
        // Taken from the constructor rather than fixed, so a count of 2 shows only the music and
        // feed pages at positions 0 and 1.
        return this.tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                return this.context.getString(R.string.home_tab_music);

            case 1:
                return this.context.getString(R.string.home_tab_feed);

            case 2:
                return this.context.getString(R.string.home_tab_youtube);

            default:
                // Positions past 2 have no title.
                return null;
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("data_needs_refreshing_key", this.needsRefresh);
                Fragment fragment = new HomeMusicFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            case 1:
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("data_needs_refreshing_key", this.needsRefresh);
                Fragment fragment = new HomeFeedFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            case 2:
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("data_needs_refreshing_key", this.needsRefresh);
                Fragment fragment = new HomeYoutubeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The base class returns either a fragment it restored from saved state or the one getItem
        // just made; the cast throws ClassCastException if that page is not a HomeTabFragment.
        HomeTabFragment fragment = (HomeTabFragment) super.instantiateItem(container, position);

        this.fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);

        this.fragments.remove(position);
    }
}
