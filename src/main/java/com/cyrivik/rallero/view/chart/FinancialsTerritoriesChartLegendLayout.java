/*
 * A chart legend that picks each item's color from its label and position. An item labelled Other
 * gets the default color wherever it appears. Positions 0 to 6 each get their own color, and every
 * later position shares the default.
 */
package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrivik.rallero.R;

import app.shared.base.ui.chart.legend.ChartLegendLayout;

public class FinancialsTerritoriesChartLegendLayout extends ChartLegendLayout {

    public FinancialsTerritoriesChartLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemColor(int position, String label) {
        // The label is checked before the position, so "Other" at position 0 still gets the
        // default color. The match ignores case, so "OTHER" counts too.
        if (label.equalsIgnoreCase("Other")) {
            // Every branch returns an R.color resource id rather than a resolved color value.
            return R.color.colorised_chart_color_default;
        }

        switch (position) {
            case 0:
                return R.color.colorised_chart_color_1;
            case 1:
                return R.color.colorised_chart_color_2;
            case 2:
                return R.color.colorised_chart_color_3;
            case 3:
                return R.color.colorised_chart_color_4;
            case 4:
                return R.color.colorised_chart_color_5;
            case 5:
                return R.color.colorised_chart_color_6;
            case 6:
                return R.color.colorised_chart_color_7;
            default:
                return R.color.colorised_chart_color_default;
        }
    }
}
