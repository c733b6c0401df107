package com.cyrivik.rallero.model.api;

import app.shared.base.ui.chart.legend.ChartLegendLayout;

/**
 * Holds information about territory income per quarter
 */
public class TerritoryIncome implements ChartLegendLayout.LegendItem {

    /**
     * income value
     */
    public double income;

    /**
     * String value territory
     */
    public String territory;

    /**
     * Returns the territory title
     *
     * @return - territory title
     */
    @Override
    public String getItemTitle() {
        // The legend title is the territory string as received, which may be null.
        return territory;
    }

    /**
     * Returns the item value
     *
     * @return - item value
     */
    @Override
    public double getItemValue() {
        // The legend value is the income for this territory.
        return income;
    }
}
