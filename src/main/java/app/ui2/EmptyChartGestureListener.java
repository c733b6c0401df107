package app.ui2;

import com.google.android.material.tabs.TabLayout;

/**
 * An abstract tab listener with no-op unselect and reselect handlers, so subclasses implement only
 * onTabSelected.
 */
public abstract class EmptyChartGestureListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
