/*
 * A runnable that pushes new values into data set 0 of the right-type bar chart. It clears any
 * earlier end action on the chart animation, marks the chart as holding data, then posts a call
 * that stops the fragment's right-type animation.
 */
package app.ui.chart;

import com.cyrivik.rallero.fragment.FinancialsFragment;
import com.cyrivik.rallero.view.chart.FinancialsRightTypeBarChart;

public class ChartAnimateRunnable implements Runnable {

    public final float[] values;
    public final FinancialsRightTypeBarChart chart;
    public final FinancialsRightTypeBarChart.ChartCallback listener;

    public ChartAnimateRunnable(FinancialsRightTypeBarChart chart, float[] values, FinancialsRightTypeBarChart.ChartCallback listener) {
        this.chart = chart;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Cleared before updateValues, so the animation that the update runs carries no end action
        // left from an earlier one.
        chart.chartView.getChartAnimation().setEndAction(null);
        chart.chartView.updateValues(0, values);
        chart.hasData = true;

        // Posted, so the callback runs only after this run returns. The cast assumes listener is a
        // RightTypeCallback, as FinancialsFragment passes.
        chart.post(new Runnable() {
            @Override
            public void run() {
                FinancialsFragment.stopRightTypeAnimation(((FinancialsFragment.RightTypeCallback) listener).fragment);
            }
        });
    }

}
