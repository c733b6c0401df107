/*
 * Holds a title and a numeric value and returns both, unchanged, through the chart legend item
 * interface.
 */
package app.chart.model;

import app.shared.base.ui.chart.legend.ChartLegendLayout;

public class LabelledValue implements ChartLegendLayout.ChartItem {
    public String mTitle;
    public double mValue;

    public LabelledValue(String label, double value) {
        mTitle = label;
        mValue = value;
    }

    @Override
    public String getItemTitle() {
        return mTitle;
    }

    @Override
    public double getItemValue() {
        return mValue;
    }
}
