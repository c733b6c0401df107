/*
 * Extends the base binding for insights activities. The base unbinder first fills the optional
 * toolbar and progress fields, then this one fills the root layout, empty state, tab strip, pager,
 * amount and currency labels and both charts. Unbind clears the base fields first, then these.
 */
package com.cyrivik.rallero.activity.base;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.view.LockablePageSlidingTabStrip;
import com.cyrivik.rallero.view.LockableViewPager;
import com.cyrivik.rallero.view.chart.InsightBarChart;
import com.cyrivik.rallero.view.chart.InsightsStatementLineChart;

public class InsightsBaseActivity$$ViewBinder<T extends InsightsBaseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind makes a fresh unbinder that holds its own target.
    return new InsightsBaseActivityUnbinder<>(target, finder, source);
  }

  public static class InsightsBaseActivityUnbinder<T extends InsightsBaseActivity> extends BaseActivity$$ViewBinder.BaseActivityUnbinder<T> {
    public InsightsBaseActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Required lookups throw when an id is missing from the layout, so every insights layout
      // must contain all eight of these views.
      target.mRootLayout = finder.findRequiredViewAsType(source, R.id.insights_root_layout, "field 'mRootLayout'", CoordinatorLayout.class);
      target.mEmptyState = finder.findRequiredView(source, R.id.empty_state_layout, "field 'mEmptyState'");
      target.mPagerSlidingTabStrip = finder.findRequiredViewAsType(source, R.id.insights_tab_layout, "field 'mPagerSlidingTabStrip'", LockablePageSlidingTabStrip.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.insights_view_pager, "field 'mViewPager'", LockableViewPager.class);
      target.mAmountTextView = finder.findRequiredViewAsType(source, R.id.insights_amount_text_view, "field 'mAmountTextView'", TextView.class);
      target.mCurrencyTextView = finder.findRequiredViewAsType(source, R.id.insights_currency_text_view, "field 'mCurrencyTextView'", TextView.class);
      target.mStatementLineChart = finder.findRequiredViewAsType(source, R.id.insights_statement_line_chart, "field 'mStatementLineChart'", InsightsStatementLineChart.class);
      target.mBarChart = finder.findRequiredViewAsType(source, R.id.insights_bart_chart, "field 'mBarChart'", InsightBarChart.class);
    }

    @Override public void unbind() {
      // The target is read before super.unbind nulls this.target. The super call also throws on a
      // second unbind, before any of these fields are touched.
      T target = this.target;

      super.unbind();
      target.mRootLayout = null;
      target.mEmptyState = null;
      target.mPagerSlidingTabStrip = null;
      target.mViewPager = null;
      target.mAmountTextView = null;
      target.mCurrencyTextView = null;
      target.mStatementLineChart = null;
      target.mBarChart = null;
    }
  }
}
