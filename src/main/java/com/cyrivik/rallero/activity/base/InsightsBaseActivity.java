/*
 * Shows the statements for the music id passed in, on a screen that grows out of and shrinks back
 * into a point given by a view-to-screen ratio extra. initUi starts a statement request, and chart
 * items per quarter then arrive through putQuarterData. Once every quarter in statementQuarters
 * has data, the line chart and pager are built with the latest quarter selected. Paging calls
 * animateToStatement, which updates the line chart, the summary labels and the bar chart; it holds
 * the same lock on the activity as putQuarterData.
 */
package com.cyrivik.rallero.activity.base;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.ViewToScreenRatio;
import com.cyrivik.rallero.model.api.MusicStatementQuarter;
import com.cyrivik.rallero.view.LockablePageSlidingTabStrip;
import com.cyrivik.rallero.view.LockableViewPager;
import com.cyrivik.rallero.view.chart.InsightBarChart;
import com.cyrivik.rallero.view.chart.InsightsStatementLineChart;
import com.jaredrummler.android.device.DeviceName;

import app.home.feed.MusicStatementsAdapter;
import app.network.request.GetMusicStatementRequest;
import app.network.request.TokenRefreshingExecutor;
import app.insights.base.ChartFadeInListener;
import app.insights.base.StatementRequestListener;
import app.insights.base.SynchSnackbarActivity;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import app.ui2.EmptyAnimationListener;
import app.ui2.LongEvaluator;
import app.ui2.LongTextUpdater;
import app.ui.chart.ChartItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import timber.log.Timber;

public abstract class InsightsBaseActivity extends SynchSnackbarActivity {

  @BindView(R.id.insights_root_layout)
  public CoordinatorLayout mRootLayout;

  @BindView(R.id.empty_state_layout)
  public View mEmptyState;

  @BindView(R.id.insights_tab_layout)
  public LockablePageSlidingTabStrip mPagerSlidingTabStrip;

  @BindView(R.id.insights_view_pager)
  public LockableViewPager mViewPager;

  @BindView(R.id.insights_amount_text_view)
  public TextView mAmountTextView;

  @BindView(R.id.insights_currency_text_view)
  public TextView mCurrencyTextView;

  @BindView(R.id.insights_statement_line_chart)
  public InsightsStatementLineChart mStatementLineChart;

  @BindView(R.id.insights_bart_chart)
  public InsightBarChart mBarChart;


  public String musicId;
  /**
   * True unless the device name matches one of three listed models. It decides whether page
   * changes highlight a quarter on the line chart or fade the chart out.
   */
  public boolean useComplexAnimations;
  /**
   * Must be set before putQuarterData runs, since its size is the number of quarters to wait for.
   */
  public ArrayList<MusicStatementQuarter> statementQuarters;
  /**
   * Index into statementQuarters of the quarter on screen; the page listeners compare against it
   * to skip repeats.
   */
  public int selectedIndex;
  /**
   * Keyed by quarter code. A repeated code replaces its entry, so it is not counted twice.
   */
  public HashMap<String, ArrayList<? extends ChartItem>> quarterDataMap = new HashMap<>();
  /**
   * Starts at 0, so the first summary takes the AppPrefs path rather than the ValueAnimator.
   */
  public long lastAmount = 0L;

  public abstract void loadData();

  @Override
  public void showProgress() {
    super.showProgress();
    mEmptyState.setVisibility(View.GONE);
  }

  @Override
  public void showContent() {
    super.showContent();
    mEmptyState.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_insights;
  }

  @Override
  public void initUi() {
    AppUtils.bindEmptyState(this, mEmptyState, R.drawable.ic_financials_empty_white, R.string.insights_empty_view_title, R.string.insights_empty_view_body, true);
    showProgress();
    musicId = getIntent().getStringExtra("music_id_args");

    //Initial Sliding animation
    ViewToScreenRatio ratio = getIntent().getParcelableExtra("selected_button_view_to_screen_ratio");
    // Scales from 0 to full size about a pivot placed at the ratio's fractions of the parent,
    // while fading in over 250 ms. For example, 0.5 and 0.9 put the pivot at mid-width, near the
    // bottom.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_PARENT, ratio.horizontalRatio,
        ScaleAnimation.RELATIVE_TO_PARENT, ratio.verticalRatio);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setDuration(250);
    animationSet.addAnimation(scaleAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setInterpolator(new AccelerateInterpolator());
    mRootLayout.startAnimation(animationSet);

    String deviceName = DeviceName.getDeviceName();
    // Names are compared ignoring case; a match with any of the three listed models turns complex
    // animations off.
    if (deviceName.equalsIgnoreCase("Nexus 6P") || deviceName.equalsIgnoreCase("Nexus 6") || deviceName.equalsIgnoreCase("Pixel XL")) {
      useComplexAnimations = false;
      Timber.d("Using simple animations, as this device does not support it");
    } else {
      useComplexAnimations = true;
    }

    // The request is sent through a TokenRefreshingExecutor with a listener that holds this
    // activity. The screen stays on the progress view until putQuarterData has every quarter and
    // calls showContent.
    new TokenRefreshingExecutor<>().execute(spiceManager, new GetMusicStatementRequest(musicId), new StatementRequestListener(this));
  }

  @NonNull
  @Override
  public CoordinatorLayout getCoordinatorLayout() {
    return mRootLayout;
  }

  public final void animateOutAndFinish() {
    // Mirrors the opening animation with the same pivot, shrinking to zero and fading out over 300
    // ms with an anticipate interpolator.
    ViewToScreenRatio ratio = getIntent().getParcelableExtra("selected_button_view_to_screen_ratio");
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_PARENT, ratio.horizontalRatio,
        ScaleAnimation.RELATIVE_TO_PARENT, ratio.verticalRatio);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    AnimationSet animationSet = new AnimationSet(true);
    animationSet.setDuration(300);
    animationSet.addAnimation(scaleAnimation);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setInterpolator(new AnticipateInterpolator());
    animationSet.setAnimationListener(new EmptyAnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        InsightsBaseActivity.this.finish();
        // Zero transition animations keep the window from running a second exit animation after
        // this one.
        InsightsBaseActivity.this.overridePendingTransition(0, 0);
      }
    });
    mRootLayout.startAnimation(animationSet);
  }

  public synchronized void putQuarterData(String quarterCode, ArrayList<? extends ChartItem> items) {
    // Reverses the caller's list in place before storing it.
    Collections.reverse(items);
    quarterDataMap.put(quarterCode, items);

    // With four quarters, content is shown on the fourth distinct quarter code; earlier calls only
    // store their data.
    if (quarterDataMap.size() == statementQuarters.size()) {
      showContent();
      mStatementLineChart.setMusicQuartersData(statementQuarters);
      mStatementLineChart.animateY(500);
      setupViewPager();
    }
  }

  public final void showQuarterSummary(MusicStatementQuarter quarter) {
    mCurrencyTextView.setText(getString(R.string.insights_currency_parenthesis, quarter.currency));
    // Math.round rounds half up, so a total of 1234.5 shows as 1235.
    long currentAmount = Math.round(quarter.totalCount);
    // When there is a previous amount, the label counts from it to the new one over 1500 ms. The
    // first time, lastAmount is 0 and AppPrefs animates from 0 instead.
    if (lastAmount > 0) {
      ValueAnimator animator = ValueAnimator.ofObject(new LongEvaluator(), lastAmount, currentAmount);
      animator.addUpdateListener(new LongTextUpdater(mAmountTextView, false));
      animator.setDuration(1500);
      animator.start();
    } else {
      AppPrefs.animateAbbreviatedLong(lastAmount, currentAmount, mAmountTextView, false);
    }
    lastAmount = currentAmount;
  }

  public void setupViewPager() {
    MusicStatementsAdapter vpAdapter = new MusicStatementsAdapter(getSupportFragmentManager(), statementQuarters);
    mViewPager.setAdapter(vpAdapter);
    // Tab typeface and style, then refresh the tabs
    mPagerSlidingTabStrip.setTypeface(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_regular), Typeface.NORMAL);
    mPagerSlidingTabStrip.setViewPager(mViewPager);
    // Starts on the last quarter, for example index 3 of four. The summary and bar chart are
    // filled for it directly, because the page listener is attached only afterwards.
    selectedIndex = statementQuarters.size() - 1;
    mViewPager.setCurrentItem(statementQuarters.size() - 1);
    showQuarterSummary(statementQuarters.get(selectedIndex));
    MusicStatementQuarter currentQuarter = statementQuarters.get(selectedIndex);
    mBarChart.setData(quarterDataMap.get(currentQuarter.quarterCode), currentQuarter.totalCount);

    mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Simple mode reacts as soon as a page is selected. Complex mode waits for the scroll to
        // go idle in onPageScrollStateChanged. Both compare against selectedIndex so a page is not
        // animated twice.
        if (!useComplexAnimations) {
          if (selectedIndex != position) {
            selectedIndex = position;
            animateToStatement(InsightsBaseActivity.this, position, statementQuarters.get(position));
          }
        }

        // Locks the pager and the tabs for one second after each selection; the Handler posts the
        // unlock to this thread's looper.
        InsightsBaseActivity.this.mViewPager.setLocked(true);
        InsightsBaseActivity.this.mPagerSlidingTabStrip.setLocked(true);

        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {


            LockableViewPager vp = InsightsBaseActivity.this.mViewPager;
            // The null checks cover views that unbind cleared before the delay ended.
            if (vp != null)
              vp.setLocked(false);

            LockablePageSlidingTabStrip pgtab = InsightsBaseActivity.this.mPagerSlidingTabStrip;
            if (pgtab != null)
              pgtab.setLocked(false);
          }
        }, 1000);

      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // Complex mode acts only once scrolling settles, and it reads the pager's current item
        // rather than the selected position.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          if (useComplexAnimations) {
            if (selectedIndex != mViewPager.getCurrentItem()) {
              selectedIndex = mViewPager.getCurrentItem();
              animateToStatement(InsightsBaseActivity.this, selectedIndex, statementQuarters.get(selectedIndex));
            }
          }
        }
      }
    });
  }

  public static void animateToStatement(InsightsBaseActivity activity, int position, MusicStatementQuarter quarter) {
    // Holds the same monitor as the synchronized putQuarterData, so a chart update and the storing
    // of a quarter never interleave.
    synchronized (activity) {
      if (!activity.useComplexAnimations) {
        Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        fadeOut.setDuration(activity.getResources().getInteger(R.integer.short_anim_time));
        // The listener receives the fade-out's callbacks along with the position.
        fadeOut.setAnimationListener(new ChartFadeInListener(activity, position));
        activity.mStatementLineChart.startAnimation(fadeOut);
      } else {
        activity.mStatementLineChart.highlightQuarter(position, true);
      }
      activity.showQuarterSummary(quarter);
      // Bar data is looked up by the quarter's code, so putQuarterData must already have stored
      // that quarter.
      activity.mBarChart.updateData(activity.quarterDataMap.get(quarter.quarterCode), quarter.totalCount);
    }
  }

  @Override
  public void onBackPressed() {
    // Back plays the shrink animation, and the activity finishes only when that animation ends.
    animateOutAndFinish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up takes the same animated exit instead of the base class's plain finish.
      case android.R.id.home:
        animateOutAndFinish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
