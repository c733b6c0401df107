/*
 * Shows one tooltip per quarter income on the top-earnings chart, then animates data set 0 to the
 * new values over 1500 ms and marks the chart as drawn. Once this run returns, it posts a
 * FinancialsRunnable to the fragment's top-earnings layout.
 */
package app.ui.chart;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.cyrivik.rallero.fragment.BarAnimationCallback;
import com.cyrivik.rallero.view.chart.FinancialsTopEarningsBarChart;

import app.synch.listeners.FinancialsRunnable;
import com.db.chart.view.Tooltip;

public class TopEarningsAnimateRunnable implements Runnable {

    public final float[] values;
    public final FinancialsTopEarningsBarChart chart;
    public final FinancialsTopEarningsBarChart.BarCallback listener;

    public TopEarningsAnimateRunnable(FinancialsTopEarningsBarChart chart, float[] values, FinancialsTopEarningsBarChart.BarCallback listener) {
        this.chart = chart;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public void run() {
        // quarterIncomes sets the bound. tooltips and the list from chartView.getEntriesArea(0)
        // need an entry at every index, or get throws.
        for (int i = 0; i < chart.quarterIncomes.size(); i++) {
            Rect finalBar = chart.chartView.getEntriesArea(0).get(i);
            // Each bar rectangle is widened to the chart's full width before the matching tooltip
            // is prepared against it at index i.
            finalBar.right = chart.getWidth();

            Tooltip bar = chart.tooltips.get(i);
            bar.prepare(finalBar, i);

            chart.chartView.showTooltip(bar, false);
        }

        chart.chartView.getChartAnimation().setEndAction(null);
        chart.chartView.getChartAnimation().setDuration(1500);
        chart.chartView.updateValues(0, values);
        chart.drawn = true;

        // Posted, so the step runs after this run returns. The cast assumes listener is a
        // BarAnimationCallback, and the step is skipped when the fragment's top-earnings layout is
        // null.
        chart.post(new Runnable() {
            @Override
            public void run() {
                BarAnimationCallback callback = (BarAnimationCallback) listener;
                ViewGroup topEarningsLayout = callback.fragment.mTopEarningsLayout;
                if (topEarningsLayout != null)
                    topEarningsLayout.post(new FinancialsRunnable(callback));
            }
        });
    }

}
