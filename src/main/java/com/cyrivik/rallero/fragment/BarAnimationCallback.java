/*
 * Wraps a financials fragment as a top-earnings bar chart callback, exposing it through one final
 * field.
 */
package com.cyrivik.rallero.fragment;

import com.cyrivik.rallero.view.chart.FinancialsTopEarningsBarChart;

public class BarAnimationCallback implements FinancialsTopEarningsBarChart.BarCallback
{
    public final FinancialsFragment fragment;

    public BarAnimationCallback( FinancialsFragment fragment )
    {
        this.fragment = fragment;
    }

}
