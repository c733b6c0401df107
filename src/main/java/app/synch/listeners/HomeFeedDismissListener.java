package app.synch.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.HomeFeedFragment;

public class HomeFeedDismissListener implements DialogInterface.OnDismissListener
{
	public final HomeFeedFragment fragment;

	@Override
	public void onDismiss( DialogInterface dialogInterface )
	{
		// The filter button shows again after medium_anim_time ms, if the fragment is still attached
		// when the delayed task runs.
		final Handler handler = new Handler();
		handler.postDelayed( () -> {
			if( fragment.isAdded() )
				fragment.getMainActivity().updateFilterButton( true );
		}, fragment.getResources().getInteger( R.integer.medium_anim_time ) );
	}

	public HomeFeedDismissListener( final HomeFeedFragment fragment )
	{
		this.fragment = fragment;
	}
}
