/*
 * When run, this stops the top earnings animation of the fragment held by the given
 * BarAnimationCallback, through the static helper on FinancialsFragment.
 */
package app.synch.listeners;

import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.fragment.BarAnimationCallback;

public class FinancialsRunnable implements Runnable
{
	public final BarAnimationCallback wrapper;

	@Override
	public void run()
	{
		FinancialsFragment.stopTopEarningsAnimation( wrapper.fragment );
	}

	public FinancialsRunnable( final BarAnimationCallback callback )
	{
		this.wrapper = callback;
	}
}
