package app.insights.base;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.base.InsightsBaseActivity;

import app.ui2.EmptyAnimationListener;

/**
 * Once the running animation ends, highlights the stored quarter on the statement chart, then
 * fades the chart in over the short animation time.
 */
public class ChartFadeInListener extends EmptyAnimationListener {

    public final InsightsBaseActivity activity;
    public final int position;

    public ChartFadeInListener(final InsightsBaseActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.activity.mStatementLineChart.highlightQuarter(this.position, false);
        final Animation fadeIn = AnimationUtils
                .loadAnimation(this.activity, android.R.anim.fade_in);
        fadeIn.setDuration(this.activity.getResources().getInteger(
                R.integer.short_anim_time));
        this.activity.mStatementLineChart.startAnimation(fadeIn);
    }

}
