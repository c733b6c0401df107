/*
 * Creates one pager page per entry in quarters, titled with that quarter's name. Each page's
 * content is a new EmptyFragment, so the pages differ only in their titles.
 */
package app.home.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyrivik.rallero.model.api.MusicStatementQuarter;

import java.util.ArrayList;

import app.synch.listeners.EmptyFragment;

public class MusicStatementsAdapter extends FragmentStatePagerAdapter
{
    public ArrayList<MusicStatementQuarter> quarters;

    public MusicStatementsAdapter(FragmentManager supportFragmentManager,
                                  ArrayList<MusicStatementQuarter> quarters)
    {
        super(supportFragmentManager);
        this.quarters = quarters;
    }

    @Override
    public int getCount()
    {
        return this.quarters.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return new EmptyFragment();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // The position must lie within quarters, since getCount returns its size.
        return this.quarters.get(position).getQuarterName();
    }
}
