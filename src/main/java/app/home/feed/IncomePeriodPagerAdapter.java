/*
 * Supplies a pager with one page per income period, each titled with the period's short name.
 * Every page is a new EmptyFragment, so only the page count and the titles come from the periods
 * list.
 */
package app.home.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyrivik.rallero.model.api.IncomePeriod;

import java.util.ArrayList;

import app.synch.listeners.EmptyFragment;

public class IncomePeriodPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<IncomePeriod> periods;

    public IncomePeriodPagerAdapter(FragmentManager fm, ArrayList<IncomePeriod> periods) {
        super(fm);
        this.periods = periods;
    }

    @Override
    public int getCount() {
        return this.periods.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.periods.get(position).getPeriodShortName();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call; no data from the period reaches it.
        return new EmptyFragment();
    }
}
