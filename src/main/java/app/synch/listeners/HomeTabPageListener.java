package app.synch.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyrivik.rallero.fragment.HomeFragment;

import app.common.utils.AppUtils;
import app.home.feed.HomeTabsAdapter;

public class HomeTabPageListener extends ViewPager.SimpleOnPageChangeListener
{
	public final HomeFragment fragment;

	@Override
	public void onPageScrollStateChanged( int state )
	{
		// Dragging hides the feed filter button and expands the app bar. On idle, the button
		// shows again only when page 1 (Feed) is current, so other pages leave it hidden.
		if( state == ViewPager.SCROLL_STATE_DRAGGING )
		{
			fragment.getMainActivity().updateFilterButton( false );
			fragment.getBaseActivity().mAppBarLayout.setExpanded( true, true );
		}
		else if( state == ViewPager.SCROLL_STATE_IDLE )
		{
			if( fragment.mViewPager.getCurrentItem() == 1 )
			{
				fragment.getMainActivity().updateFilterButton( true );
			}
		}
		// Forward the scroll state to every registered tab
		final HomeTabsAdapter adapter = fragment.pagerAdapter;
		for( int i = 0; i < adapter.fragments.size(); i++ )
		{
			// Entries are walked by index and fetched by key, because the keys need not be
			// contiguous.
			int key = adapter.fragments.keyAt( i );
			adapter.fragments.get( key ).onPageScrollStateChanged( state );
		}
	}

	@Override
	public void onPageSelected( int position )
	{
		// Forward the selected page to every registered tab
		final HomeTabsAdapter adapter = fragment.pagerAdapter;
		for( int i = 0; i < adapter.fragments.size(); i++ )
		{
			int key = adapter.fragments.keyAt( i );
			// Every registered tab is told the new position, not just the selected one.
			adapter.fragments.get( key ).onPageSelected( position );
		}
		// Positions map to events: 0 is Music, 1 is Feed and 2 is Youtube. Any other position is
		// not tracked.
		switch( position )
		{
			case 0:
				AppUtils.trackEvent( "Tapped Tab - Music", null );
				break;
			case 1:
				AppUtils.trackEvent( "Tapped Tab - Feed", null );
				break;
			case 2:
				AppUtils.trackEvent( "Tapped Tab - Youtube", null );
				break;
			default:
				break;
		}
	}

	public HomeTabPageListener( final HomeFragment fragment )
	{
		this.fragment = fragment;
	}
}
