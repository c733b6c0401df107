package com.cyrivik.rallero.model.api;

import app.ui.chart.ChartItem;

/**
 * Holds information about a single right type
 */
public class RightType implements ChartItem {

    /**
     * description of right type
     */
    public String description;

    /**
     * value of income
     */
    public double totalCount;

    /**
     * currency
     */
    public String currency;

    /**
     * value of rank
     */
    public int rank;

    /**
     * Returns the description (same as name)
     *
     * @return - description
     */
    @Override
    public String getName() {
        // The chart label comes from description.
        return description;
    }

    /**
     * Returns the total count
     *
     * @return - total count
     */
    @Override
    public double getTotalCount() {
        // Only totalCount reaches the chart as a value; currency and rank are not exposed through
        // ChartItem.
        return totalCount;
    }
}
