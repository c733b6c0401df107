/*
 * A chart legend that colors each item only by its position, ignoring the label, using whatever
 * AppPrefs.getChartColor returns for that index.
 */
package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import app.shared.base.ui.chart.legend.ChartLegendLayout;
import app.prefs.AppPrefs;

public class FinancialsRightTypeChartLegendLayout extends ChartLegendLayout {

    public FinancialsRightTypeChartLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemColor(int position, String label) {
        return AppPrefs.getChartColor(position);
    }

}
