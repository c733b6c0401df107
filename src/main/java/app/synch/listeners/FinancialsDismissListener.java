/*
 * When a dialog is dismissed, this cancels the pending requests of the FinancialsFragment it was
 * built with, through that class's static cancelPendingRequests.
 */
package app.synch.listeners;

import android.content.DialogInterface;

import com.cyrivik.rallero.fragment.FinancialsFragment;

public class FinancialsDismissListener implements DialogInterface.OnDismissListener
{
	public final FinancialsFragment fragment;

	@Override
	public void onDismiss( DialogInterface dialog )
	{
		FinancialsFragment.cancelPendingRequests( fragment );
	}

	public FinancialsDismissListener( final FinancialsFragment fragment )
	{
		this.fragment = fragment;
	}
}
