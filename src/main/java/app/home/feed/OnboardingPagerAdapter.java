/*
 * Provides a fixed three-page onboarding pager in which each page is an OnboardingFragment told
 * its own position through the "page_position_args" argument. instantiateItem and destroyItem keep
 * the fragments map holding just the pages that currently exist, keyed by position.
 */
package app.home.feed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyrivik.rallero.fragment.OnboardingFragment;
import com.cyrivik.rallero.fragment.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter
{
    public SparseArray<BaseFragment> fragments = new SparseArray<>();

    public OnboardingPagerAdapter(FragmentManager supportFragmentManager)
    {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("page_position_args", position);
        Fragment fragment = new OnboardingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The base class may return a fragment restored from saved state instead of calling
        // getItem; the cast requires that fragment to be a BaseFragment.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);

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
