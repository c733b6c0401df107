/*
 * Expands the host activity's app bar, animated, each time a tab is selected; other callbacks keep
 * the base class's behaviour.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.SynchFragment;

import app.ui2.EmptyChartGestureListener;
import com.google.android.material.tabs.TabLayout;

public class SynchAppBarListener extends EmptyChartGestureListener {

    public final SynchFragment fragment;

    public SynchAppBarListener(SynchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.getHostActivity().mAppBarLayout.setExpanded(true, true);
    }

}
