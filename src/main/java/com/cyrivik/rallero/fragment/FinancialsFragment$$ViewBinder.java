/*
 * Binds the financials layout's views into a FinancialsFragment's public fields, and later clears
 * them. bind returns a FieldBinder. Its constructor first runs the base binding and then looks up
 * each view by id in source, storing it in the matching field. Its unbind runs the base unbind and
 * then sets the same fields back to null. The fields must be bound before fragment code touches
 * them, and fragment code that can run after unbind has to test them for null.
 */
package com.cyrivik.rallero.fragment;

import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment$$ViewBinder;
import com.cyrivik.rallero.view.chart.FinancialsLineChartView;
import com.cyrivik.rallero.view.chart.FinancialsRightTypeBarChart;
import com.cyrivik.rallero.view.chart.FinancialsRightTypeChartLegendLayout;
import com.cyrivik.rallero.view.chart.FinancialsTerritoriesChartLegendLayout;
import com.cyrivik.rallero.view.chart.FinancialsTerritoriesGeoChart;
import com.cyrivik.rallero.view.chart.FinancialsTopEarningsBarChart;

/**
 * The bound on T lets the binder write the fragment's public view fields directly, for the
 * fragment class or any subclass of it.
 */
public class FinancialsFragment$$ViewBinder <T extends FinancialsFragment> extends BaseFragment$$ViewBinder<T>
{
	@Override
    public Unbinder bind( Finder finder, final T target, Object source ) {
        return new FieldBinder<>( target, finder, source );
    }

    /**
     * Each FieldBinder serves one target, and a new one is created on every bind call.
     */
    public static class FieldBinder<T extends FinancialsFragment> extends BaseFragment$$ViewBinder.Binding<T> {
        /**
         * super runs first, so the base binding's work is done before any financials field is set;
         * a missing or wrongly typed view stops binding at the first failing lookup.
         */
        public FieldBinder( T target, Finder finder, Object source ) {
            super( target, finder, source );

            // Each lookup finds the id in source and checks it against the field's class; the
            // quoted field name is used only in the error raised when the view is missing or of
            // the wrong type.
            target.mViewPager = finder.findRequiredViewAsType( source, R.id.financials_view_pager, "field 'mViewPager'", ViewPager.class );
            target.mNestedScrollView = finder.findRequiredViewAsType( source, R.id.financials_nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class );
            // The layout view must be a SwipeRefreshLayout, or the typed lookup fails.
            target.mSwipeRefreshLayout = finder.findRequiredViewAsType( source, R.id.financials_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class );
            target.mSnapshotHeadingTextView = finder.findRequiredViewAsType( source, R.id.financials_snapshot_heading_text_view, "field 'mSnapshotHeadingTextView'",TextView.class );
            // The chart fields need the layout to use these exact chart view classes, because the
            // fragment reads chart-specific state such as chartView from them.
            target.mLineChartView = finder.findRequiredViewAsType( source, R.id.financials_line_chart_view, "field 'mLineChartView'", FinancialsLineChartView.class );
            target.mRoyaltyCollectionsHeadingTextView = finder.findRequiredViewAsType(source, R.id.financials_royalty_collections_heading_text_view, "field 'mRoyaltyCollectionsHeadingTextView'", TextView.class );
            target.mRoyaltyCollectionsValueTextView = finder.findRequiredViewAsType( source, R.id.financials_royalty_collections_value_text_view, "field 'mRoyaltyCollectionsValueTextView'", TextView.class );
            target.mStatementHeadingTextView = finder.findRequiredViewAsType( source, R.id.financials_statement_heading_text_view, "field 'mStatementHeadingTextView'", TextView.class );
            target.mStatementDateTextSwitcher = finder.findRequiredViewAsType( source, R.id.financials_statement_date_text_switcher, "field 'mStatementDateTextSwitcher'", TextSwitcher.class );
            target.mTopEarningHeadingTextView = finder.findRequiredViewAsType( source, R.id.financials_top_earnings_heading_text_view, "field 'mTopEarningHeadingTextView'", TextView.class );
            // The three section containers are ViewGroups; the fragment switches each one between
            // visible and gone, opposite its section's no-data view.
            target.mTopEarningsLayout = finder.findRequiredViewAsType( source, R.id.financials_top_earnings_layout, "field 'mTopEarningsLayout'", ViewGroup.class );
            target.mTopEarningsBarChart = finder.findRequiredViewAsType( source, R.id.financials_top_earnings_bar_chart, "field 'mTopEarningsBarChart'", FinancialsTopEarningsBarChart.class );
            // The no-data views use the untyped lookup, so any View found at these ids is
            // accepted.
            target.mTopEarningsNoDataView = finder.findRequiredView( source, R.id.financials_top_earnings_no_data_view, "field 'mTopEarningsNoDataView'" );
            target.mIncomeByRightTypeHeadingTextView = finder.findRequiredViewAsType( source, R.id.financials_income_by_right_type_heading_text_view, "field 'mIncomeByRightTypeHeadingTextView'", TextView.class );
            target.mRightTypeLayout = finder.findRequiredViewAsType( source, R.id.financials_right_type_layout, "field 'mRightTypeLayout'", ViewGroup.class );
            target.mRightTypeBarChart = finder.findRequiredViewAsType( source, R.id.financials_right_type_bar_chart, "field 'mRightTypeBarChart'", FinancialsRightTypeBarChart.class );
            target.mRightTypeChartLegendLayout = finder.findRequiredViewAsType( source, R.id.financials_right_type_chart_legend_layout, "field 'mRightTypeChartLegendLayout'", FinancialsRightTypeChartLegendLayout.class );
            target.mRightTypeNoDataView = finder.findRequiredView( source, R.id.financials_right_type_no_data_view, "field 'mRightTypeNoDataView'" );
            target.mIncomeByTerritoryTextView = finder.findRequiredViewAsType( source, R.id.financials_income_by_territory_heading_text_view, "field 'mIncomeByTerritoryTextView'", TextView.class );
            target.mTerritoriesLayout = finder.findRequiredViewAsType( source, R.id.financials_territories_layout, "field 'mTerritoriesLayout'", ViewGroup.class );
            target.mTerritoriesGeoChart = finder.findRequiredViewAsType( source, R.id.financials_territories_geo_chart, "field 'mTerritoriesGeoChart'", FinancialsTerritoriesGeoChart.class );
            target.mTerritoriesChartLegendLayout = finder.findRequiredViewAsType( source, R.id.financials_territories_chart_legend_layout, "field 'mTerritoriesChartLegendLayout'", FinancialsTerritoriesChartLegendLayout.class );
            target.mTerritoriesNoDataView = finder.findRequiredView( source, R.id.financials_territories_no_data_view, "field 'mTerritoriesNoDataView'" );
         }

        @Override public void unbind()
        {
            // target is read into a local before super.unbind(), so the nulling below does not
            // depend on what the base unbind does to the binder's own state.
            T target = this.target;

            super.unbind();

            // Every field the constructor set is cleared here, in the same order, so the fragment
            // keeps no view references after unbinding; the fragment's null checks on mViewPager,
            // mNestedScrollView and the legend layouts depend on this.
            target.mViewPager = null;
            target.mNestedScrollView = null;
            target.mSwipeRefreshLayout = null;
            target.mSnapshotHeadingTextView = null;
            target.mLineChartView = null;
            target.mRoyaltyCollectionsHeadingTextView = null;
            target.mRoyaltyCollectionsValueTextView = null;
            target.mStatementHeadingTextView = null;
            target.mStatementDateTextSwitcher = null;
            target.mTopEarningHeadingTextView = null;
            target.mTopEarningsLayout = null;
            target.mTopEarningsBarChart = null;
            target.mTopEarningsNoDataView = null;
            target.mIncomeByRightTypeHeadingTextView = null;
            target.mRightTypeLayout = null;
            target.mRightTypeBarChart = null;
            target.mRightTypeChartLegendLayout = null;
            target.mRightTypeNoDataView = null;
            target.mIncomeByTerritoryTextView = null;
            target.mTerritoriesLayout = null;
            target.mTerritoriesGeoChart = null;
            target.mTerritoriesChartLegendLayout = null;
            target.mTerritoriesNoDataView = null;
        }
    }
}
