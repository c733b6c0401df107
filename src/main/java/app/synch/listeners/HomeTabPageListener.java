package app.synch.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyrivik.rallero.fragment.HomeFragment;

import app.common.utils.AppUtils;
import app.home.feed.HomeTabsAdapter;

public class HomeTabPageListener extends ViewPager.l_2
{
	public final HomeFragment fragment;

	@Override
	public void b( int state )
	{
		// Dragging disables main scrolling and expands the app bar. On idle, scrolling is
		// re-enabled only when page 1 is current, so other pages leave it disabled.
		if( state == ViewPager.SCROLL_STATE_DRAGGING )
		{
			fragment.getMainActivity().setScrollEnabled( false );
			fragment.getBaseActivity().mAppBarLayout.c( true, true, true );
		}
		else if( state == ViewPager.SCROLL_STATE_IDLE )
		{
			if( fragment.mViewPager.getCurrentItem() == 1 )
			{
				fragment.getMainActivity().setScrollEnabled( true );
			}
		}
		// Forward the scroll state to every registered tab
		final HomeTabsAdapter adapter = fragment.pagerAdapter;
		for( int i = 0; i < adapter.registeredFragments.size(); i++ )
		{
			// Entries are walked by index and fetched by key, because the keys need not be
			// contiguous.
			int key = adapter.registeredFragments.keyAt( i );
			adapter.registeredFragments.get( key ).onPageScrollStateChanged( state );
		}
	}

	@Override
	public void c( int position )
	{
		// Forward the selected page to every registered tab
		final HomeTabsAdapter adapter = fragment.pagerAdapter;
		for( int i = 0; i < adapter.registeredFragments.size(); i++ )
		{
			int key = adapter.registeredFragments.keyAt( i );
			// Every registered tab is told the new position, not just the selected one.
			adapter.registeredFragments.get( key ).onPageSelected( position );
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
