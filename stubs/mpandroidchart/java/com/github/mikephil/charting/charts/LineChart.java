// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart: draws each data set of its LineData as a line with circles on its entries, the
 * axes' grid lines, labels and zero line, and the highlighted entry with its marker view. The x
 * window can be narrowed (setVisibleXRange) and centred on a value (centerViewTo); the y axis
 * always spans all entries plus 10 % above and below. A tap highlights the nearest entry when touch
 * is enabled; this stand-in never zooms.
 */
public class LineChart extends View {
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);
    private static final int GRID_COLOR = Color.rgb(160, 160, 160);

    private LineData data;
    private XAxis xAxis;
    private YAxis axisLeft;
    private YAxis axisRight;
    private String description;
    private MarkerView marker;
    private Highlight highlight;
    private boolean touchEnabled;
    private float minVisibleXRange = Float.NaN;
    private float maxVisibleXRange = Float.NaN;
    private float centerX = Float.NaN;
    private float phaseY = 1f;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private final RectF content = new RectF();
    private final Path path = new Path();
    // Bounds of the current drawing pass
    private float viewXMin, viewXMax, axisYMin, axisYMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Sets up the axes and paints; runs from the constructor. */
    public void init() {
        xAxis = new XAxis();
        axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        touchEnabled = true;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    /** Text drawn at the bottom right; null or empty draws none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** This stand-in never zooms, so scaling stays off whatever is set. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    /** The x window is as wide as the data, kept between these two widths. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        minVisibleXRange = minXRange;
        maxVisibleXRange = maxXRange;
        invalidate();
    }

    /** Centres the x window on xValue (the y axis always shows all entries). */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        centerX = xValue;
        invalidate();
    }

    /**
     * Only x is animated here; yValue and axis are ignored, unlike the library, which also moves
     * the view to the given y on that axis's scale.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(currentCenterX(), xValue);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            centerX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Raises the lines from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Highlights the entry nearest x in the data set at dataSetIndex; an index out of range clears it. */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            ILineDataSet set = data.getDataSets().get(dataSetIndex);
            Entry nearest = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                highlight = new Highlight(nearest.getX(), nearest.getY(), dataSetIndex);
            }
        }
        invalidate();
    }

    /**
     * Only a finished tap is handled here, on ACTION_UP; drags and pinches neither pan nor zoom,
     * unlike the library, whose touch listener moves and scales the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The entry nearest the tap, over all data sets
            float best = Float.MAX_VALUE;
            int bestSet = -1;
            float bestX = 0;
            List<ILineDataSet> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                    Entry e = sets.get(s).getEntryForIndex(i);
                    float d = (float) Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        bestSet = s;
                        bestX = e.getX();
                    }
                }
            }
            highlightValue(bestX, bestSet);
        }
        return true;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float[] xBounds() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return new float[] {min, max};
    }

    private float windowWidth(float[] bounds) {
        float width = bounds[1] - bounds[0];
        if (!Float.isNaN(maxVisibleXRange)) width = Math.min(width, maxVisibleXRange);
        if (!Float.isNaN(minVisibleXRange)) width = Math.max(width, minVisibleXRange);
        return width > 0 ? width : 1f;
    }

    private float currentCenterX() {
        if (!Float.isNaN(centerX) || data == null) {
            return Float.isNaN(centerX) ? 0f : centerX;
        }
        float[] bounds = xBounds();
        return bounds[0] + windowWidth(bounds) / 2f;
    }

    private float toPixelX(float x) {
        return content.left + (x - viewXMin) / (viewXMax - viewXMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - axisYMin) / (axisYMax - axisYMin) * content.height() * phaseY;
    }

    private void setTextStyle(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTypeface(axis.getTypeface());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(10);
        if (data == null || xBounds()[0] > xBounds()[1]) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTypeface(null);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Bounds: the x window, and every entry's y plus 10 % above and below
        float[] bounds = xBounds();
        float width = windowWidth(bounds);
        viewXMin = Float.isNaN(centerX) ? bounds[0] : centerX - width / 2f;
        viewXMin = Math.max(bounds[0], Math.min(viewXMin, bounds[1] - width));
        viewXMax = viewXMin + width;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                yMin = Math.min(yMin, set.getEntryForIndex(i).getY());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
        float range = yMax - yMin > 0 ? yMax - yMin : Math.max(Math.abs(yMax), 1f);
        axisYMin = yMin - range * 0.1f;
        axisYMax = yMax + range * 0.1f;
        float[] yLevels = AxisBase.computeLevels(axisYMin, axisYMax, 6);
        float yStep = yLevels.length > 1 ? yLevels[1] - yLevels[0] : 0;

        // Content area: the view less padding, y labels at the sides and x labels at the bottom
        float leftLabels = 0, rightLabels = 0;
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isDrawLabelsEnabled()) continue;
            setTextStyle(axis);
            float widest = 0;
            for (float level : yLevels) widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(level, yStep)));
            if (axis == axisLeft) leftLabels = widest + dp(4); else rightLabels = widest + dp(4);
        }
        setTextStyle(xAxis);
        float xLabels = xAxis.isDrawLabelsEnabled() ? textPaint.getTextSize() + dp(4) : 0;
        content.set(pad + leftLabels, pad, getWidth() - pad - rightLabels, getHeight() - pad - xLabels);
        if (content.width() <= 0 || content.height() <= 0) return;

        drawYAxis(canvas, axisLeft, yLevels, yStep, content.left, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, axisRight, yLevels, yStep, content.right, Paint.Align.LEFT, dp(4));
        drawXAxis(canvas);

        // Lines, clipped to the content area, then circles and values of the entries in the window
        List<ILineDataSet> sets = data.getDataSets();
        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : sets) {
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            linePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, linePaint);
        }
        linePaint.setPathEffect(null);
        canvas.restore();
        for (ILineDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < viewXMin || e.getX() > viewXMax) continue;
                float px = toPixelX(e.getX()), py = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    fillPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), fillPaint);
                    if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                        fillPaint.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), fillPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getColor());
                    textPaint.setTextSize(dp(9));
                    textPaint.setTypeface(null);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Values are printed here with String.valueOf at a fixed 9 dp, not through the
                    // data set's value formatter and value text size as the library does.
                    canvas.drawText(String.valueOf(e.getY()), px, py - dp(set.getCircleRadius() + 3), textPaint);
                }
            }
        }

        // Highlighted entry: its indicator lines, then the marker view at the point
        if (highlight != null && highlight.getDataSetIndex() < sets.size()) {
            ILineDataSet set = sets.get(highlight.getDataSetIndex());
            float px = toPixelX(highlight.getX()), py = toPixelY(highlight.getY());
            linePaint.setColor(HIGHLIGHT_COLOR);
            linePaint.setStrokeWidth(dp(0.5f));
            if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, py, content.right, py, linePaint);
            if (marker != null) {
                marker.refreshContent(new Entry(highlight.getX(), highlight.getY()), highlight);
                marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                canvas.save();
                canvas.translate(px + marker.getXOffset(px), py + marker.getYOffset(py));
                marker.draw(canvas);
                canvas.restore();
            }
        }

        if (description != null && !description.isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(8));
            textPaint.setTypeface(null);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, getHeight() - pad / 2f, textPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] levels, float step, float x, Paint.Align align, float labelShift) {
        linePaint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            linePaint.setColor(GRID_COLOR);
            for (float level : levels) canvas.drawLine(content.left, toPixelY(level), content.right, toPixelY(level), linePaint);
        }
        if (axis.isDrawZeroLineEnabled() && axisYMin <= 0 && axisYMax >= 0) {
            linePaint.setColor(axis.getZeroLineColor());
            linePaint.setStrokeWidth(dp(axis.getZeroLineWidth()));
            canvas.drawLine(content.left, toPixelY(0), content.right, toPixelY(0), linePaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(GRID_COLOR);
            linePaint.setStrokeWidth(dp(1));
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            setTextStyle(axis);
            textPaint.setTextAlign(align);
            for (float level : levels) {
                canvas.drawText(axis.getFormattedLabel(level, step), x + labelShift, toPixelY(level) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        float[] levels = AxisBase.computeLevels(viewXMin, viewXMax, 6);
        float step = levels.length > 1 ? levels[1] - levels[0] : 0;
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(GRID_COLOR);
        if (xAxis.isDrawGridLinesEnabled()) {
            for (float level : levels) canvas.drawLine(toPixelX(level), content.top, toPixelX(level), content.bottom, linePaint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            setTextStyle(xAxis);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (float level : levels) {
                String label = xAxis.getFormattedLabel(level, step);
                float x = toPixelX(level);
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = textPaint.measureText(label) / 2f;
                    x = Math.max(content.left + half, Math.min(x, content.right - half));
                }
                // X labels always go below the content area here, while the library places them by
                // the axis's position setting, which is the top by default.
                canvas.drawText(label, x, content.bottom + dp(4) + textPaint.getTextSize(), textPaint);
            }
        }
    }
}
