/*
 * Records the income period whose snackbar was shown. On show it sets the fragment's
 * mSubjectChangeShown flag. On dismissal, whatever the event, it stores the period string under a
 * month or quarter pref key.
 */
package app.synch.listeners;

import com.google.android.material.snackbar.Snackbar;
import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.model.api.IncomePeriod;

import app.prefs.AppPrefs;

public class PeriodSnackbarCallback extends Snackbar.Callback
{
	public final FinancialsFragment fragment;
	public final IncomePeriod period;

	@Override
	public void onDismissed( Snackbar snackbar, int event )
	{
		// Any period that is not in month format is stored under the quarter key.
		if( period.isMonthFormat() )
		{
			AppPrefs.putStringPref( "last_month_period_shown", period.period );
		}
		else
		{
			AppPrefs.putStringPref( "last_quarter_period_shown", period.period );
		}
	}

	@Override
	public void onShown( Snackbar snackbar )
	{
		fragment.mSubjectChangeShown = true;
	}

	public PeriodSnackbarCallback( final FinancialsFragment fragment, final IncomePeriod incomePeriod )
	{
		this.fragment = fragment;
		this.period = incomePeriod;
	}
}
