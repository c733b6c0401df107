// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The x axis, drawn along the bottom of the chart. */
public class XAxis extends AxisBase {
    private boolean avoidFirstLastClipping;

    /** Keeps the first and last labels inside the chart instead of centring them on their levels. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
