/*
 * Builds the four-page synch pager, each page a SynchPageFragment told its tab position through
 * "tab_position_arg". instantiateItem records each live page in the fragments map, and once all
 * four pages exist it asks the SynchFragment reached through the host to load synchs. destroyItem
 * removes pages, so the map tracks only what currently exists. The host must be a SynchFragmentRef
 * for that cast to succeed.
 */
package app.home.feed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.SynchPageFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.synch.listeners.SynchFragmentRef;

public class SynchPagerAdapter extends FragmentStatePagerAdapter
{
    public final Context context;
    public final SynchPagerHost host;

    public SparseArray<SynchPageFragment> fragments = new SparseArray<>();

    public SynchPagerAdapter(Context context, FragmentManager supportFragmentManager,
                             SynchPagerHost host)
    {
        super(supportFragmentManager);
        this.context = context;
        this.host = host;
    }

    @Override
    public int getCount()
    {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                // The first tab has an empty text title.
                return "";

            case 1:
                return this.context.getString(R.string.synch_tab_initial);

            case 2:
                return this.context.getString(R.string.synch_tab_in_progress);

            case 3:
                return this.context.getString(R.string.synch_tab_complete);

            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position_arg", position);
        Fragment fragment = new SynchPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        SynchPageFragment fragment = (SynchPageFragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);

        // The size check and the loadSynchs call run under the adapter's own lock. Because
        // destroyItem removes entries, the map can shrink below four and refill, and each time it
        // reaches four again loadSynchs runs again.
        synchronized(this)
        {
            // once every page exists, the synchs can be loaded
            if (this.fragments.size() == this.getCount())
            {
                ((SynchFragmentRef) this.host).fragment.loadSynchs();
            }
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);

        this.fragments.remove(position);
    }

    /**
     * Host of the pager, giving access to the SynchFragment
     */
    public interface SynchPagerHost {

    }

}
