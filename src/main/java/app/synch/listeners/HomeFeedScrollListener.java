/*
 * Marks the feed fragment as scrolled once its list moves; only a downward scroll sets the flag,
 * and nothing here clears it.
 */
package app.synch.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrivik.rallero.fragment.HomeFeedFragment;

public class HomeFeedScrollListener extends RecyclerView.OnScrollListener
{

	public final HomeFeedFragment fragment;

	@Override
	public void onScrolled( RecyclerView recyclerView, int dx, int dy )
	{
		// An upward scroll, or the zero-distance call RecyclerView makes after layout, leaves
		// hasScrolled unchanged.
		if( dy > 0 )
		{
			fragment.hasScrolled = true;
		}
	}

	public HomeFeedScrollListener( final HomeFeedFragment fragment )
	{
		this.fragment = fragment;
	}
}
