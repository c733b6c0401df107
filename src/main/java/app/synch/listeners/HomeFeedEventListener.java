/*
 * Whenever a tab is selected, the host activity's app bar is expanded with animation. All other
 * behaviour is inherited from EmptyChartGestureListener.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.HomeFragment;

import app.ui2.EmptyChartGestureListener;
import com.google.android.material.tabs.TabLayout;

public class HomeFeedEventListener extends EmptyChartGestureListener
{
	public final HomeFragment fragment;

	@Override
	public void onTabSelected( TabLayout.Tab tab )
	{
		fragment.getBaseActivity().mAppBarLayout.setExpanded( true, true );
	}

	public HomeFeedEventListener( final HomeFragment fragment )
	{
		this.fragment = fragment;
	}
}
