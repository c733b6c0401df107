/*
 * A named item that reports a total count as a double.
 */
package app.ui.chart;

public interface ChartItem {

    String getName();

    double getTotalCount();

}
