// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

/** Settings shared by the x and y axes: what is drawn, the label style and the label formatter. */
public abstract class AxisBase {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected int textColor = Color.BLACK;
    /** Label size in dp. */
    protected float textSize = 10f;
    protected Typeface typeface;
    protected AxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(float size) { textSize = size; }
    public void setTypeface(Typeface tf) { typeface = tf; }
    public void setValueFormatter(AxisValueFormatter formatter) { valueFormatter = formatter; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public int getTextColor() { return textColor; }
    public float getTextSize() { return textSize; }
    public Typeface getTypeface() { return typeface; }

    /** The label of one level: the formatter's text, else the value with as many decimals as the step needs. */
    public String getFormattedLabel(float value, float step) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        int digits = step >= 1 || step <= 0 ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(java.util.Locale.US, "%." + digits + "f", value);
    }

    /** Label levels between min and max, on a round step (1, 2 or 5 times a power of ten) giving about count levels. */
    public static float[] computeLevels(float min, float max, int count) {
        double range = max - min;
        if (!(range > 0) || count <= 0) {
            return new float[] {min};
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        double step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] levels = new float[Math.max(n, 0)];
        for (int i = 0; i < levels.length; i++) {
            double level = first + i * step;
            levels[i] = Math.abs(level) < step * 1e-6 ? 0f : (float) level;
        }
        return levels;
    }
}
