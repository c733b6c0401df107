// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A y axis (left or right), with an optional line at the zero level. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    /** Zero line width in dp. */
    private float zeroLineWidth = 1f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }

    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }
    public void setZeroLineWidth(float width) { zeroLineWidth = width; }

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public int getZeroLineColor() { return zeroLineColor; }
    public float getZeroLineWidth() { return zeroLineWidth; }
}
