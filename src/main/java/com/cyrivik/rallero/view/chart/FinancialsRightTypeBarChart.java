package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.shared.base.ui.chartview.RightTypeBarChartView;
import app.prefs.AppPrefs;

/**
 * Only the axis rounding is implemented here.
 */
public class FinancialsRightTypeBarChart extends LinearLayout {

    public double maxValue;
    public float[] barHeights;

    public RightTypeBarChartView chartView;
    public boolean hasData = false;

    public FinancialsRightTypeBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds the given maximum value on rights bar chart axes
     * The axis max value should be dividable by 4, because
     * we want the chart to be exactly 4 blocks
     *
     * @param maxValue the value representing the maximum value on axes
     * @return the value rounded
     */
    public final double roundAxisMax(double maxValue) {
        // Values below 4 become 4. Any other value not divisible by 4 is raised by 10 and rounded
        // again until it is; for example 1 gives 4.
        double roundedMaxValue = AppPrefs.roundUpToSignificant(maxValue);
        if (roundedMaxValue < 4) {
            roundedMaxValue = 4;
        } else if (roundedMaxValue % 4 != 0) {
            roundedMaxValue = roundAxisMax(roundedMaxValue + 10);
        }

        return roundedMaxValue;
    }

    public interface ChartCallback {

    }

}
