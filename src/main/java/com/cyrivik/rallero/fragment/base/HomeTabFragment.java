/*
 * Base for home-screen tab fragments: onActivityCreated calls the superclass version first and
 * then loadData, so each tab loads its data after the inherited setup. onAttach looks up
 * HomeFragment by tag in the MainActivity and keeps it as the tab's callback. The page-selection
 * and scroll-state hooks are empty defaults.
 */
package com.cyrivik.rallero.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.fragment.HomeFragment;

import app.synch.fragments.SpiceBaseFragment;

public abstract class HomeTabFragment extends SpiceBaseFragment {

    @BindView(R.id.empty_state_layout)
    public View mEmptyView;
    public HomeTabListener callback;

    public abstract void loadData();

    /**
     * The cast assumes the host is a MainActivity, which onAttach enforces.
     */
    public MainActivity getMainActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host other than MainActivity fails the cast and is rethrown as a ClassCastException
        // with a clearer message; with no HomeFragment under that tag, callback stays null.
        try {
            // Get a reference to the HomeFragment
            MainActivity activity = (MainActivity) context;
            HomeFragment callbackFragment = (HomeFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(HomeFragment.class.getName());
            if (callbackFragment != null) {
                callback = callbackFragment;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(HomeTabFragment.class.getSimpleName() + " must be of type "
                    + MainActivity.class.getSimpleName());
        }
    }

    /**
     * Does nothing by default; child classes may override it.
     */
    public void onPageSelected(int position) {}

    /**
     * Does nothing by default; child classes may override it.
     */
    public void onPageScrollStateChanged(int state) {}

    public interface HomeTabListener {

    }
}
