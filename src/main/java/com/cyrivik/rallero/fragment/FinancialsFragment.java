/*
 * Shows financial figures one income period at a time: a line chart across all periods, a
 * counting-up royalty total, top-earning bars, right-type bars and a territory map.
 * loadIncomePeriods fetches the period list, and loadPeriodIncome then starts up to three requests
 * for the selected period. Each result waits in a pending field, and publishIncomeData moves them
 * into the bound fields only once quarter, right-type and territory income are all present. It
 * builds the pager on the first publish and then calls bindIncomeViews. Page changes and
 * swipe-refresh repeat loadPeriodIncome, and scroll events drive the chart animations and legends
 * through static helpers that lock the fragment.
 */
package com.cyrivik.rallero.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.IncomePeriod;
import com.cyrivik.rallero.model.api.IncomePeriods;
import com.cyrivik.rallero.model.api.QuarterIncome;
import com.cyrivik.rallero.model.api.QuarterIncomeData;
import com.cyrivik.rallero.model.api.QuarterIncomeMusic;
import com.cyrivik.rallero.model.api.RightTypeIncomeOverPeriod;
import com.cyrivik.rallero.model.api.RightTypeIncomeQuarter;
import com.cyrivik.rallero.model.api.RightTypeIncomeSeries;
import com.cyrivik.rallero.model.api.TerritoriesIncome;
import com.cyrivik.rallero.model.api.TerritoryIncome;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.view.chart.FinancialsLineChartView;
import com.cyrivik.rallero.view.chart.FinancialsRightTypeBarChart;
import com.cyrivik.rallero.view.chart.FinancialsRightTypeChartLegendLayout;
import com.cyrivik.rallero.view.chart.FinancialsTerritoriesChartLegendLayout;
import com.cyrivik.rallero.view.chart.FinancialsTerritoriesGeoChart;
import com.cyrivik.rallero.view.chart.FinancialsTopEarningsBarChart;
import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.HorizontalBarChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.CubicEase;
import com.db.chart.view.animation.easing.QuintEase;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import app.home.feed.IncomePeriodPagerAdapter;
import app.synch.listeners.FinancialsDismissListener;
import app.synch.listeners.FinancialsRunnable;
import app.synch.listeners.NoOpClickListener;
import app.synch.listeners.PeriodSnackbarCallback;
import app.synch.fragments.MainActivityFragment;
import app.chart.model.LabelledValue;
import app.network.request.GetIncomeByQuarterRequest;
import app.network.request.GetIncomeByTerritoryRequest;
import app.network.request.GetIncomeOverPeriodRequest;
import app.network.request.GetRightTypeIncomeOverPeriodRequest;
import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;
import app.common.utils.RetryListener;
import app.prefs.AppPrefs;
import app.ui2.DecimalTextUpdater;
import app.shared.base.ui.chartview.RightTypeBarChartView;
import app.ui.chart.ChartAnimateRunnable;
import app.ui.chart.ChartAnimateWithDurationRunnable;
import app.ui.chart.TopEarningsAnimateRunnable;
import app.ui.chart.WorksTooltipView;
import app.shared.base.ui.chart.legend.ChartLegendLayout;
import app.main.core.view.tab.PeriodTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FinancialsFragment extends MainActivityFragment
{
	@BindView(R.id.financials_view_pager)
	public ViewPager mViewPager;

	@BindView(R.id.financials_nested_scroll_view)
	public NestedScrollView mNestedScrollView;

	@BindView(R.id.financials_swipe_refresh_layout)
	public SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.financials_snapshot_heading_text_view)
	public TextView mSnapshotHeadingTextView;

	@BindView(R.id.financials_line_chart_view)
	public FinancialsLineChartView mLineChartView;

	@BindView(R.id.financials_royalty_collections_heading_text_view)
	public TextView mRoyaltyCollectionsHeadingTextView;

	@BindView(R.id.financials_royalty_collections_value_text_view)
	public TextView mRoyaltyCollectionsValueTextView;

	@BindView(R.id.financials_statement_heading_text_view)
	public TextView mStatementHeadingTextView;

	@BindView(R.id.financials_statement_date_text_switcher)
	public TextSwitcher mStatementDateTextSwitcher;

	@BindView(R.id.financials_top_earnings_heading_text_view)
	public TextView mTopEarningHeadingTextView;

	@BindView(R.id.financials_top_earnings_layout)
	public ViewGroup mTopEarningsLayout;

	@BindView(R.id.financials_top_earnings_bar_chart)
	public FinancialsTopEarningsBarChart mTopEarningsBarChart;

	@BindView(R.id.financials_top_earnings_no_data_view)
	public View mTopEarningsNoDataView;

	@BindView(R.id.financials_income_by_right_type_heading_text_view)
	public TextView mIncomeByRightTypeHeadingTextView;

	@BindView(R.id.financials_right_type_layout)
	public ViewGroup mRightTypeLayout;

	@BindView(R.id.financials_right_type_bar_chart)
	public FinancialsRightTypeBarChart mRightTypeBarChart;

	@BindView(R.id.financials_right_type_chart_legend_layout)
	public FinancialsRightTypeChartLegendLayout mRightTypeChartLegendLayout;

	@BindView(R.id.financials_right_type_no_data_view)
	public View mRightTypeNoDataView;

	@BindView(R.id.financials_income_by_territory_heading_text_view)
	public TextView mIncomeByTerritoryTextView;

	@BindView(R.id.financials_territories_layout)
	public ViewGroup mTerritoriesLayout;

	@BindView(R.id.financials_territories_geo_chart)
	public FinancialsTerritoriesGeoChart mTerritoriesGeoChart;

	@BindView(R.id.financials_territories_chart_legend_layout)
	public FinancialsTerritoriesChartLegendLayout mTerritoriesChartLegendLayout;

	@BindView(R.id.financials_territories_no_data_view)
	public View mTerritoriesNoDataView;

	/**
	 * Periods held in reverse of the order received; pager positions index into this list, and its
	 * last index is the default page.
	 */
	public ArrayList<IncomePeriod> mIncomePeriods;

	public PeriodTabLayout mPeriodTabLayout;

	public IncomePeriodPagerAdapter mPagerAdapter;

	/**
	 * Published quarter income read by bindIncomeViews; publishIncomeData is what fills it from
	 * mPendingIncome.
	 */
	public QuarterIncomeData mQuarterIncome;

	public ArrayList<TerritoryIncome> mTerritoryIncomes;

	/**
	 * Latest requests for the selected period, kept so page changes and cancelPendingRequests can
	 * cancel them.
	 */
	public GetIncomeByQuarterRequest mQuarterRequest;

	public GetIncomeByTerritoryRequest mTerritoriesRequest;

	/**
	 * Replies waiting for the other requests; null means not yet arrived. loadPeriodIncome clears
	 * both before it issues new requests.
	 */
	public QuarterIncomeData mPendingIncome;

	public ArrayList<TerritoryIncome> mPendingTerritoryIncomes;

	/**
	 * Right-type income for every period, keyed by period id. It is fetched once and reused on
	 * page changes until swipe-refresh sets it to null. An empty map marks a failed fetch and
	 * still lets publishing go ahead.
	 */
	public HashMap<String, ArrayList<LabelledValue>> mRightTypeIncomeByPeriod;

	public Snackbar mSnackbar;

	/**
	 * False while the pager is being dragged; the pager's touch listener forwards events to the
	 * scroll view only while this is true.
	 */
	public boolean mPagerSwipeEnabled = true;

	/**
	 * Page whose data was last bound, or the default page set by setupViewPager;
	 * cancelPendingRequests returns the pager here, and onPageSelected ignores a selection equal
	 * to it.
	 */
	public int mCurrentPosition;

	public static final int DEFAULT_INDEX = 0;

	/**
	 * When true, bindIncomeViews skips the subject-change snackbar.
	 */
	public boolean mSubjectChangeShown = false;

	/**
	 * Set by any scroll change; onDestroy sends its tracking event only when this is true.
	 */
	public boolean mScrolled = false;

	public boolean mFirstQuarterTapLogged = false;

	/**
	 * The flag is read back in initViews and sets the cache duration of the first period request.
	 */
	public static FinancialsFragment newInstance( boolean dataNeedsRefreshing )
	{
		FinancialsFragment fragment = new FinancialsFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean( "data_needs_refreshing_key", dataNeedsRefreshing );
		fragment.setArguments( arguments );
		return fragment;
	}

	@Override
	public void initViews()
	{
		setHasOptionsMenu( true );
		setTitle( R.string.main_bottom_tab_financials );

		// The period tabs are a separate view passed to showContent; setupViewPager later links
		// them to the pager.
		mPeriodTabLayout = new PeriodTabLayout( getContext() );
		showContent( mPeriodTabLayout );

		// Touches on the pager are also dispatched to the scroll view unless a page drag is in
		// progress; returning false lets the pager still handle each event itself.
		mViewPager.setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				if( mPagerSwipeEnabled )
				{
					mNestedScrollView.dispatchTouchEvent( event );
				}
				return false;
			}
		} );

		// Each scroll settles the animations of whichever charts are now visible, moves both
		// legends with the scroll, and reveals the map once it is on screen.
		mNestedScrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener()
		{
			@Override
			public void onScrollChange( NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY )
			{
				stopTopEarningsAnimation( FinancialsFragment.this );
				stopRightTypeAnimation( FinancialsFragment.this );
				mRightTypeChartLegendLayout.updateForScroll( v );
				refreshGeoChart( FinancialsFragment.this );
				mTerritoriesChartLegendLayout.updateForScroll( v );
				mScrolled = true;
			}

		} );

		mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				mRightTypeIncomeByPeriod = null; // forces the right type income to be reloaded
				// true changes only error reporting in loadPeriodIncome: a failed refresh over an
				// existing pager shows a snackbar instead of the error screen.
				loadPeriodIncome( true );
			}
		} );

		showLoading();

		// getArguments must be non-null here, which holds when the fragment was created through
		// newInstance.
		Bundle arguments = getArguments();
		boolean dataNeedsRefreshing = arguments.getBoolean( "data_needs_refreshing_key" );

		loadIncomePeriods( dataNeedsRefreshing );
	}

	@Override
	public void onDestroy()
	{
		if( mScrolled )
			AppUtils.trackEvent( "Scrolls and Exits Financials", null );

		super.onDestroy();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// The subject-change snackbar is indefinite, so it is dismissed on stop rather than left
		// over another screen.
		if( mSnackbar != null )
			mSnackbar.dismiss();
	}

	public final void loadIncomePeriods( boolean forceRefresh )
	{
		// On a forced refresh -1 is passed in place of maxAgeMs as the cache duration.
		final long cacheDuration = forceRefresh ? -1L : maxAgeMs;

		final String cacheKey = "financials_period_request";

		new TokenRefreshingExecutor< IncomePeriods >().executeWithCache( spiceManager, new GetIncomeOverPeriodRequest(), cacheKey, cacheDuration, new TokenRefreshingExecutor.Callback< IncomePeriods >()
		{
			@Override
			public void onSuccess( IncomePeriods data )
			{
				// Reversed in place before storing, so the last index, which is the default page,
				// holds the first entry received.
				Collections.reverse( data.data );
				mIncomePeriods = data.data;
				// false routes any failure of this first income load to the error screen.
				loadPeriodIncome( false );
			}

			@Override
			public void onError( SpiceException failure )
			{
				showError( failure, new RetryListener()
				{
					@Override
					public void onRetry()
					{
						showLoading();
						// Retrying always forces the period list past the cache duration.
						loadIncomePeriods( true );
					}
				} );
			}

			@Override
			public void onAuthFailed()
			{
				dismissProgressDialog();
				getBaseActivity().redirectToSignIn();
			}
		} );
	}

	/**
	 * The view must be inside the scroll view; a null view or an unbound scroll view gives false.
	 */
	public final boolean isViewVisible( View view )
	{
		Rect scrollBounds = new Rect();

		if( mNestedScrollView == null || view == null )
		{
			return false;
		}

		mNestedScrollView.getHitRect( scrollBounds );

		// getLocalVisibleRect overwrites scrollBounds with the visible part of view in its own
		// coordinates. The view counts only if some part is visible and that part's bottom exceeds
		// the app bar height, e.g. a visible bottom of 120 px against a 150 px app bar gives
		// false.
		return view.getLocalVisibleRect( scrollBounds ) && scrollBounds.bottom > getBaseActivity().mAppBarLayout.getHeight();
	}

	/**
	 * Called on scroll and when the map finishes loading; the map shows its pending view only if
	 * it is on screen at that moment.
	 */
	public static void refreshGeoChart( FinancialsFragment fragment )
	{
		synchronized( fragment )
		{
			if( fragment.isViewVisible( fragment.mTerritoriesGeoChart ) )
				fragment.mTerritoriesGeoChart.showPendingView();
		}
	}

	/**
	 * Acts only on a drawn, on-screen chart. drawn is checked again under the chart's own lock,
	 * then the queued data update is played and drawn is cleared, so later scroll events do
	 * nothing until the chart is drawn again.
	 */
	public static void stopTopEarningsAnimation( FinancialsFragment fragment )
	{
		// Both animation helpers lock the fragment first and then the chart, the same order each
		// time.
		synchronized( fragment )
		{
			FinancialsTopEarningsBarChart topEarningsChart = fragment.mTopEarningsBarChart;
			if( topEarningsChart != null && topEarningsChart.drawn && fragment.isViewVisible( topEarningsChart ) )
			{
				synchronized( topEarningsChart )
				{
					if( topEarningsChart.drawn )
					{
						ChartView chartView = topEarningsChart.chartView;
						if( chartView != null )
						{
							chartView.notifyDataUpdate();
							topEarningsChart.drawn = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Same pattern as stopTopEarningsAnimation, with hasData as the flag: a visible chart with
	 * data gets one data update played, and the flag is cleared so later scrolls do nothing.
	 */
	public static void stopRightTypeAnimation( FinancialsFragment fragment )
	{
		synchronized( fragment )
		{
			FinancialsRightTypeBarChart rightTypeChart = fragment.mRightTypeBarChart;
			if( rightTypeChart != null && rightTypeChart.hasData && fragment.isViewVisible( rightTypeChart ) )
			{
				synchronized( rightTypeChart )
				{
					if( rightTypeChart.hasData )
					{
						ChartView chartView = rightTypeChart.chartView;
						if( chartView != null )
						{
							chartView.notifyDataUpdate();
							rightTypeChart.hasData = false;
						}
					}
				}
			}
		}
	}

	/**
	 * Every result callback calls this, so whichever of the three replies arrives last publishes.
	 * For example, quarter, then territories, then right-type returns early twice and publishes on
	 * the third call.
	 */
	public static void publishIncomeData( FinancialsFragment fragment )
	{
		synchronized( fragment )
		{
			if( fragment.mPendingIncome == null || fragment.mRightTypeIncomeByPeriod == null || fragment.mPendingTerritoryIncomes == null )
				return;

			// The pending fields are moved and cleared, so a repeated call with no new replies
			// stops at the guard.
			fragment.mQuarterIncome = fragment.mPendingIncome;
			fragment.mPendingIncome = null;

			fragment.mTerritoryIncomes = fragment.mPendingTerritoryIncomes;
			fragment.mPendingTerritoryIncomes = null;

			// A null adapter means this is the first publish for the fragment.
			if( fragment.mViewPager.getAdapter() == null )
			{
				// if this is the first set of data to arrive, create the pager adapter
				fragment.setupViewPager();
				fragment.mLineChartView.setData( fragment.mIncomePeriods );
			}
			else
			{
				// Later publishes keep the line chart's data and only highlight the current page's
				// point.
				fragment.mLineChartView.selectPoint( fragment.mViewPager.getCurrentItem() );
			}

			fragment.showContent();
			fragment.dismissProgressDialog();

			fragment.mSwipeRefreshLayout.setRefreshing( false );

			// Runs last, after the bound fields are replaced, because bindIncomeViews reads only
			// those fields.
			fragment.bindIncomeViews();
		}
	}

	/**
	 * Cancels both period requests and drops partial results, so a late territory result
	 * finds mPendingIncome null and cannot publish. The pager then returns to the last bound page.
	 */
	public static void cancelPendingRequests( FinancialsFragment fragment )
	{
		if( fragment.mQuarterRequest != null )
		{
			fragment.mQuarterRequest.cancel();
		}

		if( fragment.mTerritoriesRequest != null )
		{
			fragment.mTerritoriesRequest.cancel();
		}

		fragment.mPendingIncome = null;
		fragment.mPendingTerritoryIncomes = null;

		if( fragment.mViewPager != null )
			fragment.mViewPager.setCurrentItem( fragment.mCurrentPosition );
	}

	/**
	 * Starts the selected period's requests without waiting on them; right-type income is
	 * requested only when it is not already held. mIncomePeriods must be set and non-empty, or the
	 * position lookup fails.
	 */
	public final void loadPeriodIncome( final boolean forceRefresh )
	{
		int position = mIncomePeriods.size() - 1; // last entry by default

		getMainActivity().dismissSnackbar();

		if( mViewPager.getAdapter() != null )
		{
			position = mViewPager.getCurrentItem(); // current tab when available
		}

		final IncomePeriod period = mIncomePeriods.get( position );

		// Cleared before the new requests start, so publishing waits for this call's replies.
		mPendingIncome = null;
		mPendingTerritoryIncomes = null;

		mQuarterRequest = new GetIncomeByQuarterRequest( period.period );
		new TokenRefreshingExecutor< QuarterIncome >().execute( spiceManager, mQuarterRequest, new TokenRefreshingExecutor.Callback< QuarterIncome >()
		{
			@Override
			public void onSuccess( QuarterIncome result )
			{
				// Reverse the order of the top works and recordings
				ArrayList< QuarterIncomeMusic > works = result.data.topWorks;
				if( works != null )
					Collections.reverse( works );
				ArrayList< QuarterIncomeMusic > recordings = result.data.topRecordings;
				if( recordings != null )
					Collections.reverse( recordings );

				// Stored even when only this reply has arrived; publishIncomeData decides whether
				// all three are ready.
				mPendingIncome = result.data;
				publishIncomeData( FinancialsFragment.this );
			}

			@Override
			public void onError( SpiceException failure )
			{
				// The refresh spinner stops on every failure, cancelled or not.
				mSwipeRefreshLayout.setRefreshing( false );

				// RequestCancelledException failures are ignored entirely: no dialog is dismissed, no
				// error is shown and no request is cancelled.
				if( !( failure instanceof RequestCancelledException ) )
				{
					dismissProgressDialog();
					// The error screen is used for a normal load or when no pager exists yet; a
					// forced refresh over an existing pager shows only an error snackbar.
					if( !forceRefresh || mViewPager == null || mViewPager.getAdapter() == null )
					{
						showError( failure, new RetryListener()
						{
							@Override
							public void onRetry()
							{
								// With periods already loaded, the retry shows a progress dialog
								// over the content; the loading screen is used only when there is
								// no period list.
								if( mIncomePeriods == null )
									showLoading();
								else
									showProgressDialog( new FinancialsDismissListener( FinancialsFragment.this ) );
								loadPeriodIncome( false );
							}
						} );
					}
					else
					{
						getMainActivity().showErrorSnackbar( failure );
					}
					// Runs on both the error-screen path and the snackbar path.
					cancelPendingRequests( FinancialsFragment.this );
				}
			}

			@Override
			public void onAuthFailed()
			{
				getBaseActivity().redirectToSignIn();
			}
		} );

		// One response covers every period, so page changes reuse it and only swipe-refresh
		// fetches it again.
		if( mRightTypeIncomeByPeriod == null )
		{
			GetRightTypeIncomeOverPeriodRequest request = new GetRightTypeIncomeOverPeriodRequest();
			spiceManager.execute( new CachedSpiceRequest<>( request, null, 0L ), new RequestListener< RightTypeIncomeOverPeriod >()
			{
				@Override
				public void onRequestSuccess( RightTypeIncomeOverPeriod rightTypeIncome )
				{
					// Step one: for each series index, map each quarter id to its income; a
					// repeated quarter keeps the later value.
					SparseArray< HashMap< String, Double > > seriesIncome = new SparseArray< HashMap< String, Double > >();
					for( int i = 0; i < rightTypeIncome.series.size(); i++ )
					{
						RightTypeIncomeSeries series = rightTypeIncome.series.get( i );
						HashMap< String, Double > quarterIncome = new HashMap< String, Double >();
						for( RightTypeIncomeQuarter quarter : series.data )
						{
							quarterIncome.put( quarter.quarter, quarter.income );
						}

						seriesIncome.put( i, quarterIncome );
					}

					HashMap< String, ArrayList< LabelledValue > > incomeByPeriod = new HashMap< String, ArrayList< LabelledValue > >();

					// Step two: each period gets one LabelledValue per series, in series order,
					// labelled with the series groupName, and 0.0 where the series lacks that
					// period. Example: series A with 12.5 for a period and series B without it
					// give that period [(A, 12.5), (B, 0.0)].
					for( IncomePeriod p : mIncomePeriods )
					{
						incomeByPeriod.put( p.period, new ArrayList< LabelledValue >() );

						for( int i = 0; i < seriesIncome.size(); i++ )
						{
							// Keys run 0..n-1 in order, so indexOfKey(i) is i and this reads
							// series i.
							HashMap< String, Double > incomeMap = seriesIncome.get( seriesIncome.indexOfKey( i ) );
							double income = 0.0;
							if( incomeMap.containsKey( p.period ) )
								income = incomeMap.get( p.period );

							LabelledValue lValue = new LabelledValue( rightTypeIncome.series.get( i ).groupName, income );
							incomeByPeriod.get( p.period ).add( lValue );
						}
					}

					mRightTypeIncomeByPeriod = incomeByPeriod;
					publishIncomeData( FinancialsFragment.this );
				}

				@Override
				public void onRequestFailure( SpiceException failure )
				{
					// On failure an empty map is stored. Publishing is not blocked, every period
					// shows the right-type no-data view, and because the map is non-null it is not
					// fetched again until swipe-refresh.
					mRightTypeIncomeByPeriod = new HashMap< String, ArrayList< LabelledValue > >();
					publishIncomeData( FinancialsFragment.this );
				}
			} );
		}

		// The territory request is kept in a field so page changes can cancel it.
		mTerritoriesRequest = new GetIncomeByTerritoryRequest( period.period );
		spiceManager.execute( new CachedSpiceRequest<>( mTerritoriesRequest, null, 0L ), new RequestListener< TerritoriesIncome >()
		{
			@Override
			public void onRequestSuccess( TerritoriesIncome result )
			{
				mPendingTerritoryIncomes = result.data;
				publishIncomeData( FinancialsFragment.this );
			}

			@Override
			public void onRequestFailure( SpiceException failure )
			{
				// Other failures substitute an empty list, which shows the territory no-data view.
				// A RequestCancelledException leaves the result pending, so publishing waits.
				if( !( failure instanceof RequestCancelledException ) )
				{
					mPendingTerritoryIncomes = new ArrayList< TerritoryIncome >();
					publishIncomeData( FinancialsFragment.this );
				}
			}
		} );
	}

	/**
	 * Fills every section for the pager's current page from mQuarterIncome,
	 * mRightTypeIncomeByPeriod and mTerritoryIncomes; publishIncomeData calls it only after
	 * checking that all three are non-null.
	 */
	public final void bindIncomeViews()
	{
		AxisController.LabelPosition noLabels = AxisController.LabelPosition.NONE;

		// Records the page being bound; cancelPendingRequests and onPageSelected compare against
		// it.
		mCurrentPosition = mViewPager.getCurrentItem();
		IncomePeriod period = mIncomePeriods.get( mCurrentPosition );

		if( period.isMonthFormat() )
			mSnapshotHeadingTextView.setText( getString( R.string.financials_monthly_snapshot_heading, mQuarterIncome.currency ) );
		else
			mSnapshotHeadingTextView.setText( getString( R.string.financials_quarterly_snapshot_heading, mQuarterIncome.currency ) );

		// The royalty heading is set only on the last page; on other pages it keeps whatever text
		// it had.
		if( mViewPager.getCurrentItem() == mIncomePeriods.size() - 1 )
		{
			mRoyaltyCollectionsHeadingTextView.setText( getString( R.string.financials_royalty_collections_heading, mQuarterIncome.currency ) );
		}

		double royaltiesTotal;
		// Once a statement has been sent, its amount and date are shown. Otherwise royalties to
		// date and the next due date are shown. The amount chosen also scales the top-earnings
		// bars through barHeight.
		if( mQuarterIncome.lastStatementDate != null )
		{
			royaltiesTotal = mQuarterIncome.lastStatement;

			mStatementHeadingTextView.setText( R.string.financials_statement_sent_heading );
			mStatementDateTextSwitcher.setText( AppUtils.formatDate( "dd MMM yyyy", mQuarterIncome.lastStatementDate ) );
		}
		else
		{
			royaltiesTotal = mQuarterIncome.royaltiesToDate;

			mStatementHeadingTextView.setText( R.string.financials_statement_due_date_heading );
			mStatementDateTextSwitcher.setText( AppUtils.formatDate( "dd MMM yyyy", mQuarterIncome.nextStatement ) );
		}

		// The total counts up from 0 to royaltiesTotal over 1500 ms while the text fades in;
		// DecimalTextUpdater receives each animated value for the text view.
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat( mRoyaltyCollectionsValueTextView, View.ALPHA, 0f, 1f );
		ValueAnimator valueAnimator = ValueAnimator.ofFloat( 0, (float) royaltiesTotal );
		valueAnimator.addUpdateListener( new DecimalTextUpdater( mRoyaltyCollectionsValueTextView ) );
		AnimatorSet countUpAnim = new AnimatorSet();
		countUpAnim.playTogether( alphaAnimator, valueAnimator );
		countUpAnim.setDuration( 1500L );
		countUpAnim.start();

		ArrayList< QuarterIncomeMusic > incomeData;
		// Accounts with neighbouring rights see top recordings; all other accounts see top works.
		if( RalleroApplication.instance.appState.activeAccount.getRightsType() == UserAccount.RightsType.NEIGHBOURING_RIGHTS )
		{
			mTopEarningHeadingTextView.setText( getString( R.string.financials_top_earning_recordings_heading, mQuarterIncome.currency ) );
			incomeData = mQuarterIncome.topRecordings;
		}
		else
		{
			mTopEarningHeadingTextView.setText( getString( R.string.financials_top_earning_works_heading, mQuarterIncome.currency ) );
			incomeData = mQuarterIncome.topWorks;
		}

		if( incomeData == null || incomeData.isEmpty() )
		{
			mTopEarningsLayout.setVisibility( View.GONE );
			mTopEarningsNoDataView.setVisibility( View.VISIBLE );
		}
		else
		{
			mTopEarningsLayout.setVisibility( View.VISIBLE );
			mTopEarningsNoDataView.setVisibility( View.GONE );

			FinancialsTopEarningsBarChart topEarningsChart = mTopEarningsBarChart;
			final BarAnimationCallback topEarningsCallback = new BarAnimationCallback( FinancialsFragment.this );

			// Reuse depends only on the bar count: an equal count updates the existing bars, and
			// any other count or a first draw rebuilds the chart.
			ArrayList< QuarterIncomeMusic > currentItems = topEarningsChart.quarterIncomes;
			if( currentItems != null && currentItems.size() == incomeData.size() )
			{
				// same number of bars: update the existing bars and tooltips
				topEarningsChart.quarterIncomes = incomeData;
				float[] values = new float[ incomeData.size() ];
				for( int i = 0; i < incomeData.size(); i++ )
				{
					QuarterIncomeMusic music = topEarningsChart.quarterIncomes.get( i );
					// Each bar's value comes from barHeight, using the royalty total chosen above.
					values[ i ] = topEarningsChart.barHeight( music, royaltiesTotal );
					// Bars are recoloured in place: negative income uses negativeColor, zero or
					// positive uses positiveColor. Tooltips share the bars' indexes, so each one
					// is rebound to the same entry.
					topEarningsChart.chartView.getData().get( 0 ).getEntry( i )
							.setColor( music.value < 0.0 ? topEarningsChart.negativeColor : topEarningsChart.positiveColor );
					topEarningsChart.tooltips.get( i ).bindValues( music.name, music.originalArtist, AppUtils.formatRounded( music.value, false ) );
				}
				topEarningsChart.chartView.updateValues( 0, values );
				// Setting drawn lets the next scroll-triggered stopTopEarningsAnimation play the
				// update once the chart is visible.
				topEarningsChart.drawn = true;

				ViewGroup topEarningsLayout = topEarningsCallback.fragment.mTopEarningsLayout;
				// Skipped if the layout has already been unbound; otherwise the runnable is posted
				// to run later on the layout's thread.
				if( topEarningsLayout != null )
					topEarningsLayout.post( new FinancialsRunnable( topEarningsCallback ) );
			}
			else
			{
				// rebuild the chart from scratch
				topEarningsChart.removeAllViews();
				topEarningsChart.tooltips.clear();
				topEarningsChart.quarterIncomes = incomeData;
				topEarningsChart.chartView = new HorizontalBarChartView( topEarningsChart.getContext() );

				// Height is n bars plus n gaps, minus one gap when there is more than one bar. For
				// example, 3 bars of 20 with spacing 8 give 60 + 24 = 84, minus 8 gives 76; the
				// int cast drops any fraction.
				float barsHeight = topEarningsChart.barFixedHeight * topEarningsChart.quarterIncomes.size();
				int chartHeight = (int) ( topEarningsChart.barSpacing * topEarningsChart.quarterIncomes.size() + barsHeight );
				if( topEarningsChart.quarterIncomes.size() > 1 )
					chartHeight = (int) ( chartHeight - topEarningsChart.barSpacing );

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, chartHeight );
				topEarningsChart.addView( topEarningsChart.chartView, params );
				topEarningsChart.chartView.setBarBackgroundColor( ContextCompat.getColor( topEarningsChart.getContext(), R.color.chart_bar_light_bg_color ) );

				// The axis runs from 0 to 100 on every rebuild.
				topEarningsChart.chartView.setAxisBorderValues( 0, 100 );

				topEarningsChart.chartView.setBarSpacing( topEarningsChart.barSpacing );

				topEarningsChart.chartView.setXAxis( false );
				topEarningsChart.chartView.setYAxis( false );
				topEarningsChart.chartView.setYLabels( noLabels );
				topEarningsChart.chartView.setXLabels( noLabels );

				BarSet barSet = new BarSet();
				float[] values = new float[ topEarningsChart.quarterIncomes.size() ];
				for( int i = 0; i < topEarningsChart.quarterIncomes.size(); i++ )
				{
					QuarterIncomeMusic music = topEarningsChart.quarterIncomes.get( i );
					// Bars are added with value 1; the computed values go to endAction rather than
					// into the bars.
					Bar bar = new Bar( music.name, 1.0F );
					bar.setColor( music.value < 0.0 ? topEarningsChart.negativeColor : topEarningsChart.positiveColor );
					barSet.addBar( bar );
					values[ i ] = topEarningsChart.barHeight( music, royaltiesTotal );

					WorksTooltipView tooltip = new WorksTooltipView( topEarningsChart.getContext(), music.name, music.originalArtist,
							AppUtils.formatRounded( music.value, false ) );
					// One tooltip is added per bar in the same order, which the equal-count path
					// above relies on when it rebinds by index.
					tooltip.setEnterAnimation( PropertyValuesHolder.ofFloat( View.ALPHA, 1.0F ) ).setDuration( 300L );
					topEarningsChart.tooltips.add( tooltip );
				}

				TopEarningsAnimateRunnable endAction = new TopEarningsAnimateRunnable( topEarningsChart, values, topEarningsCallback );
				topEarningsChart.chartView.addData( barSet );

				Animation animation = new Animation();
				animation.setEasing( new QuintEase() );
				// A 1 ms show places the bars almost at once and then runs endAction with the real
				// values.
				animation.setDuration( 1 );
				animation.setEndAction( endAction );
				topEarningsChart.chartView.show( animation );
			}
		}

		mIncomeByRightTypeHeadingTextView.setText( getString( R.string.financials_income_by_right_type_heading, mQuarterIncome.currency ) );

		// A missing period key, or the empty map left by a failed fetch, shows the no-data view.
		ArrayList< LabelledValue > rightTypeData = mRightTypeIncomeByPeriod.get( period.period );
		if( rightTypeData == null || rightTypeData.isEmpty() )
		{
			mRightTypeLayout.setVisibility( View.GONE );
			mRightTypeNoDataView.setVisibility( View.VISIBLE );
		}
		else
		{
			mRightTypeLayout.setVisibility( View.VISIBLE );
			mRightTypeNoDataView.setVisibility( View.GONE );

			FinancialsRightTypeBarChart rightTypeChart = mRightTypeBarChart;
			final FinancialsRightTypeBarChart.ChartCallback rightTypeCallback = new RightTypeCallback( FinancialsFragment.this );

			boolean firstDraw;
			// A null chartView marks the first bind; styling and bars are created once and kept
			// for later periods.
			if( rightTypeChart.chartView == null )
			{
				// first time: create and style the chart view
				rightTypeChart.chartView = new RightTypeBarChartView( rightTypeChart.getContext(), 0.75F );
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				rightTypeChart.addView( rightTypeChart.chartView, params );

				Resources resources = rightTypeChart.getResources();
				rightTypeChart.chartView.setBarSpacing( resources.getDimension( R.dimen.chart_bar_spacing_large ) );

				rightTypeChart.chartView.setXLabels( noLabels );
				float margin = resources.getDimension( R.dimen.general_margin_medium );
				rightTypeChart.chartView.setAxisLabelsSpacing( margin );

				float gridLineWidth = resources.getDimension( R.dimen.chart_grid_line_width );
				rightTypeChart.chartView.setAxisThickness( gridLineWidth );
				int axisColor = ContextCompat.getColor( rightTypeChart.getContext(), R.color.chart_axis_color );
				rightTypeChart.chartView.setAxisColor( axisColor );
				Typeface typeface = RalleroApplication.instance.typefaceCache.loadTypefaceFromResource( R.string.font_regular );
				rightTypeChart.chartView.setTypeface( typeface );

				Paint gridPaint = new Paint();
				gridPaint.setColor( ContextCompat.getColor( rightTypeChart.getContext(), R.color.chart_grid_color ) );
				gridPaint.setStyle( Paint.Style.STROKE );
				gridPaint.setAntiAlias( true );
				gridPaint.setStrokeWidth( resources.getDimension( R.dimen.chart_grid_line_width ) );
				rightTypeChart.chartView.setGrid( ChartView.GridType.HORIZONTAL, 4, 1, gridPaint );

				firstDraw = true;
			}
			else
			{
				firstDraw = false;
			}

			BarSet barSet = new BarSet();
			int size = rightTypeData.size();
			float[] values = new float[ size ];
			double maxValue = 0.0;
			for( int i = 0; i < rightTypeData.size(); i++ )
			{
				LabelledValue labelledValue = rightTypeData.get( i );
				double value = labelledValue.mValue;
				// Negatives are drawn as 0. maxValue uses the raw value and starts at 0, so
				// negatives never raise the axis, and all-negative data gives roundAxisMax(0).
				if( value < 0.0 )
					value = 0.0;
				values[ i ] = (float) value;

				if( firstDraw )
				{
					// Bars start at 0. Later binds reuse the first draw's bars, and every period's
					// list holds one entry per series, so the bar count matches.
					Bar bar = new Bar( labelledValue.mTitle, 0.0F );
					// Colours are picked by index, so a series keeps the same colour across
					// periods.
					bar.setColor( ContextCompat.getColor( rightTypeChart.getContext(), AppPrefs.getChartColor( i ) ) );
					barSet.addBar( bar );
				}

				if( labelledValue.mValue > maxValue )
					maxValue = labelledValue.mValue;
			}

			// If roundAxisMax returns 1000, the axis runs 0..1000 with a step of 250; the long
			// cast drops any fraction, and the step uses integer division.
			double axisMax = rightTypeChart.roundAxisMax( maxValue );
			long axisMaxStep = (long) axisMax;
			rightTypeChart.chartView.setAxisBorderValues( 0, (int) axisMaxStep, (int) ( axisMaxStep / 4L ) );

			// keep every bar at least 1% of the axis so it stays visible
			float minBarValue = (float) ( 0.01f * axisMax );
			// For example, an axis of 1000 lifts a bar of 0 up to 10.
			for( int i = 0; i < size; i++ )
			{
				if( values[ i ] < minBarValue )
					values[ i ] = minBarValue;
			}

			if( !firstDraw )
			{
				ChartAnimateRunnable endAction = new ChartAnimateRunnable( rightTypeChart, values, rightTypeCallback );

				// rescale the previous values to the new axis
				float[] startValues = new float[ rightTypeChart.barHeights.length ];
				// Example: a previous bar of 50 on an axis of 200 starts at 250 on a new axis of
				// 1000, the same on-screen height. barHeights is always set here, because any
				// earlier bind that created the chart stored it.
				for( int i = 0; i < rightTypeChart.barHeights.length; i++ )
				{
					startValues[ i ] = (float) ( rightTypeChart.barHeights[ i ] / rightTypeChart.maxValue * axisMax );
				}

				// The chart's own animation is reused here: 1 ms with cubic easing, and endAction
				// is handed the new values.
				rightTypeChart.chartView.getChartAnimation().setDuration( 1 );
				rightTypeChart.chartView.getChartAnimation().setEasing( new CubicEase() );
				rightTypeChart.chartView.getChartAnimation().setEndAction( endAction );
				rightTypeChart.chartView.updateValues( 0, startValues );
				rightTypeChart.chartView.show();
			}
			else
			{
				// On first draw the bars rise from 0 over 1500 ms with quint easing before
				// endAction takes over.
				ChartAnimateWithDurationRunnable endAction = new ChartAnimateWithDurationRunnable( rightTypeChart, values, rightTypeCallback );
				rightTypeChart.chartView.addData( barSet );

				Animation animation = new Animation();
				animation.setEasing( new QuintEase() );
				animation.setDuration( 1500 );
				animation.setEndAction( endAction );
				rightTypeChart.chartView.show( animation );
			}

			// The next bind rescales its start values from these values and this axis maximum.
			rightTypeChart.barHeights = values;
			rightTypeChart.maxValue = axisMax;

			// Once the legend is laid out, it is positioned for the current scroll; the null check
			// covers a legend unbound in the meantime.
			mRightTypeChartLegendLayout.setItems( rightTypeData, new ChartLegendLayout.LegendCallback()
			{
				@Override
				public void onLegendReady()
				{
					if( mRightTypeChartLegendLayout != null )
						mRightTypeChartLegendLayout.updateForScroll( mNestedScrollView );
				}
			} );
		}

		mIncomeByTerritoryTextView.setText( getString( R.string.financials_income_by_territory_heading, mQuarterIncome.currency ) );

		// A failed territory request leaves an empty list here, which shows the no-data view.
		if( mTerritoryIncomes == null || mTerritoryIncomes.isEmpty() )
		{
			mTerritoriesLayout.setVisibility( View.GONE );
			mTerritoriesNoDataView.setVisibility( View.VISIBLE );
		}
		else
		{
			mTerritoriesLayout.setVisibility( View.VISIBLE );
			mTerritoriesNoDataView.setVisibility( View.GONE );

			// When the map has loaded it is refreshed, and it shows only if it is on screen at
			// that moment.
			mTerritoriesGeoChart.loadTerritories( mTerritoryIncomes, new FinancialsTerritoriesGeoChart.ReadyListener()
			{
				@Override
				public void onChartReady()
				{
					refreshGeoChart( FinancialsFragment.this );
				}
			} );

			mTerritoriesChartLegendLayout.setItems( mTerritoryIncomes, new ChartLegendLayout.LegendCallback()
			{
				@Override
				public void onLegendReady()
				{
					if( mTerritoriesChartLegendLayout != null )
						mTerritoriesChartLegendLayout.updateForScroll( mNestedScrollView );
				}
			} );
		}

		// The subject-change notice is considered only when no statement has been sent yet and
		// mSubjectChangeShown is false.
		if( !mSubjectChangeShown && mQuarterIncome.lastStatementDate == null )
		{
			boolean showSnackbar = false;

			// The notice shows when this period differs, ignoring case, from the last value stored
			// for its format; monthly and quarterly periods use separate stored values, and a
			// missing value also shows it.
			if( period.isMonthFormat() )
			{
				String lastPeriod = AppPrefs.getStringPref( "last_month_period_shown" );
				showSnackbar = lastPeriod == null || !lastPeriod.equalsIgnoreCase( period.period );
			}
			else
			{
				String lastPeriod = AppPrefs.getStringPref( "last_quarter_period_shown" );
				showSnackbar = lastPeriod == null || !lastPeriod.equalsIgnoreCase( period.period );
			}

			if( showSnackbar )
			{
				int snackBarStringRes = period.isMonthFormat() ? R.string.financials_month_totals_subject_change_snackbar_msg : R.string.financials_quarter_totals_subject_change_snackbar_msg;

				Context context = getContext();
				View coordinatorLayout = getMainActivity().mMainCoordinatorLayout;
				Snackbar snackbar = Snackbar.make( coordinatorLayout, coordinatorLayout.getResources().getText( snackBarStringRes ), Snackbar.LENGTH_INDEFINITE );
				AppUtils.styleSnackbar( context, snackbar );

				// The action's own listener does nothing; tapping a Snackbar action dismisses the
				// bar.
				snackbar.setAction( R.string.snackbar_dismiss, new NoOpClickListener( this ) );

				// replace any previously set callback with the new one
				PeriodSnackbarCallback callback = new PeriodSnackbarCallback( this, period );
				snackbar.setCallback( callback );

				// Kept so onStop and page changes can dismiss it.
				mSnackbar = snackbar;
				snackbar.show();
			}
		}
	}

	/**
	 * Runs on the first publish; afterwards the non-null adapter marks the pager as set up.
	 */
	public final void setupViewPager()
	{
		mPagerAdapter = new IncomePeriodPagerAdapter( getChildFragmentManager(), mIncomePeriods );
		mViewPager.setAdapter( mPagerAdapter );

		mPeriodTabLayout.setupWithViewPager( mViewPager );

		mCurrentPosition = mIncomePeriods.size() - 1; // last entry by default
		// The listener is added after this call, so this initial selection does not reach
		// onPageSelected.
		mViewPager.setCurrentItem( mCurrentPosition );

		mViewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged( int state )
			{
				// Only an active drag turns forwarding off; idle and settling states turn it back
				// on.
				if( state != ViewPager.SCROLL_STATE_DRAGGING )
					mPagerSwipeEnabled = true;
				else
					mPagerSwipeEnabled = false;
			}

			@Override
			public void onPageSelected( int position )
			{
				// Selecting the page that is already bound does nothing, including the reset that
				// cancelPendingRequests makes to mCurrentPosition.
				if( mCurrentPosition != position )
				{
					// cancel any pending requests of the previous page and dismiss swipe refresh
					if( mQuarterRequest != null )
						mQuarterRequest.cancel();
					if( mTerritoriesRequest != null )
						mTerritoriesRequest.cancel();
					if( mSwipeRefreshLayout.isRefreshing() )
					{
						mSwipeRefreshLayout.setRefreshing( false );
					}

					// dismiss any info snackbar
					if( mSnackbar != null )
						mSnackbar.dismiss();

					// The adapter exists by now, so loadPeriodIncome reads the newly selected page
					// from the pager.
					showProgressDialog( new FinancialsDismissListener( FinancialsFragment.this ) );
					loadPeriodIncome( false );

					mLineChartView.dismissAllTooltips();

					if( !mFirstQuarterTapLogged )
					{
						// logged only for the first tap
						mFirstQuarterTapLogged = true;

						// This first-tap event is sent in addition to the per-tap event below, so
						// the first tap sends both.
						String quarterID = mIncomePeriods.get( position ).period;
						JSONObject quarterData = new JSONObject();
						try
						{
							quarterData.put( "Quarter ID", quarterID );
						}
						catch( JSONException e )
						{
							// A JSON failure is only logged, and the event is still tracked with
							// whatever data was added.
							Timber.e( e.getMessage() );
						}
						AppUtils.trackEvent( "Track First Quarter Tapped", quarterData );
					}

					String quarterID = mIncomePeriods.get( position ).period;
					JSONObject quarterData = new JSONObject();
					try
					{
						quarterData.put( "Quarter ID", quarterID );
					}
					catch( JSONException e )
					{
						Timber.e( e.getMessage() );
					}
					AppUtils.trackEvent( "Track Quarters Tapped", quarterData );
				}
			}
		} );
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_financials;
	}

	/**
	 * Holds the fragment so the right-type chart's end actions can reach it.
	 */
	public static class RightTypeCallback implements FinancialsRightTypeBarChart.ChartCallback
	{
		public final FinancialsFragment fragment;

		public RightTypeCallback( FinancialsFragment fragment )
		{
			this.fragment = fragment;
		}
	}

}
