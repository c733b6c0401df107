package com.cyrivik.rallero.model.api;

import app.ui.chart.ChartItem;

/**
 * Holds information about a single territory
 */
public class Territory implements ChartItem {

    /**
     * id
     */
    public String id;

    /**
     * name of territory
     */
    public String name;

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
     * Returns the name of the territory
     *
     * @return - name of territory
     */
    @Override
    public String getName() {
        // The territory name is used as the chart label.
        return name;
    }

    /**
     * Returns the total count
     *
     * @return - total count
     */
    @Override
    public double getTotalCount() {
        // Only totalCount is the chart value; id, currency and rank are not exposed through
        // ChartItem.
        return totalCount;
    }
}
