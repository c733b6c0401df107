package com.cyrivik.rallero.view.chart;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.ui.chart.LightChartMarker;
import app.shared.base.ui.chartview.BaseLineChartView;
import app.prefs.AppPrefs;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.IncomePeriod;

import h.e.a.b.e_2;
import h.e.a.b.f_2;
import h.e.a.c.d;
import h.e.a.c.i_2;

import java.util.ArrayList;

/**
 * Income line chart built from two copies of the same points, a solid set and a dashed set, so the
 * last segment can be drawn dashed.
 */
public class FinancialsLineChartView extends BaseLineChartView {

    public i_2 marker;
    public int accentColor;

    public FinancialsLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setup graph style
        final Resources res = getResources();
        // Used for the points and lines of both data sets in styleDataSet.
        accentColor = f.h.c.a.a(getContext(), R.color.accent);
        H.b = (int) res.getDimension(R.dimen.general_margin_medium);
        I.b = (int) res.getDimension(R.dimen.general_margin_medium);
        K.b = res.getDimension(R.dimen.chart_grid_line_width);
        K.c = f.h.c.a.a(getContext(), R.color.chart_axis_color);
        K.h = RalleroApplication.instance.sessionTracker.getTypeface(R.string.font_regular);

        // setup markers
        float markerOffsetY = res.getDimension(R.dimen.general_margin_very_small);
        if (y == d.d_2.VERTICAL) {
            I.q = markerOffsetY;
        } else {
            H.r = markerOffsetY;
        }

        marker = new LightChartMarker(getContext());
        // Brings alpha and scale to 1 over 300 ms with an overshoot; the animator stored in B
        // takes them back to 0 in the same time.
        marker.b(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
        ).setDuration(300).setInterpolator(new OvershootInterpolator());

        marker.B = ObjectAnimator.ofPropertyValuesHolder(marker,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
        );
        marker.B.setDuration(300);
    }

    /**
     * Rounds the given maximum value on line chart axes
     * The axis max value should be dividable by 4, so that
     * the axis is split into exactly 4 blocks
     *
     * @param maxValue the value representing the maximum value on axes
     * @return the value rounded
     */
    public final double roundAxisMax(double maxValue) {
        // Values below 4 become 4. Any other value not divisible by 4 is raised by 1 and rounded
        // again until it is; for example 2.5 becomes 4.
        double roundedMaxValue = AppPrefs.roundUpToSignificant(maxValue);
        if (roundedMaxValue < 4) {
            roundedMaxValue = 4;
        } else if (roundedMaxValue % 4 != 0) {
            roundedMaxValue = roundAxisMax(roundedMaxValue +1);
        }

        return roundedMaxValue;
    }

    /**
     * Every point gets the accent color and the circle radius, and the set gets the line width. A
     * negative dimension throws IllegalArgumentException.
     */
    public final void styleDataSet(e_2 dataSet, Resources res) {
        // draw circle with the accent color for both datasets
        for (h.e.a.b.c entry : dataSet.a) {
            entry.f = true;
            entry.e = accentColor;
        }
        final float circleRadius = res.getDimension(R.dimen.chart_default_circle_radius);
        if (circleRadius < 0) {
            throw new IllegalArgumentException("Dots radius can't be < 0.");
        }
        for (h.e.a.b.c entry : dataSet.a) {
            f_2 point = (f_2) entry;
            if (circleRadius < 0) {
                throw new IllegalArgumentException("Dot radius can't be < 0.");
            }
            point.f = true;
            point.j = circleRadius;
        }
        dataSet.e = accentColor;
        final float lineWidth = res.getDimension(R.dimen.chart_line_width);
        if (lineWidth < 0) {
            throw new IllegalArgumentException("Line thickness can't be <= 0.");
        }
        dataSet.d = lineWidth;
    }

    public void setData(final ArrayList<IncomePeriod> data) {
        e_2 dataSet = new e_2();
        e_2 dataSetDash = new e_2();

        // read data from input array
        Double dataMax = null;
        for (int i = 0; i < data.size(); i++) {
            IncomePeriod period = data.get(i);
            // Negative incomes are clamped to 0 in the caller's objects themselves, not only in
            // the chart.
            if (period.income < 0) {
                period.income = 0;
            }
            String periodName = period.getPeriodShortName();

            // dataset for full line
            f_2 point = new f_2(periodName, ((float) period.income));
            dataSet.a.add(point);
            // dataset for dashed line
            point = new f_2(periodName, ((float) period.income));
            dataSetDash.a.add(point);

            // detect maximum value - this will be used for axis max
            if (dataMax == null || period.income > dataMax) {
                dataMax = period.income;
            }
        }

        // ensure axis max is divisible by 4
        double roundedMax = roundAxisMax(dataMax);

        // add data
        final Resources res = getResources();
        styleDataSet(dataSet, res);
        styleDataSet(dataSetDash, res);

        // dash effect for the second dataset
        final int dashOnWidth = res.getInteger(R.integer.chart_dash_line_width);
        final int dashOffWidth = res.getInteger(R.integer.chart_dash_line_space_width);
        dataSetDash.f = true;
        dataSetDash.j = new float[]{dashOnWidth, dashOffWidth};

        // full line ends in a second last point in order to simulate dashed line
        // after the last point
        int endIndex = data.size() - 1;
        if (endIndex < 0 || endIndex > dataSet.d()) {
            throw new IllegalArgumentException("Index is negative or greater than set's size.");
        }
        if (endIndex < dataSet.h_3) {
            throw new IllegalArgumentException("Index cannot be lesser than the start entry defined in beginAt(index).");
        }
        dataSet.i = endIndex;
        // The dashed set begins at the second-to-last point, so at least two periods are required;
        // a single period gives -1 and throws.
        int beginIndex = data.size() - 2;
        if (beginIndex < 0 || beginIndex > dataSetDash.d()) {
            throw new IllegalArgumentException("Index is negative or greater than set's size.");
        }
        dataSetDash.h_3 = beginIndex;

        // add axis data
        long dataMaxVal = ((long) roundedMax);
        // Four equal steps from 0; a max of 200 gives labels 0, 50, 100, 150 and 200. The long
        // cast drops any fraction first.
        l(0, dataMaxVal, dataMaxVal / 4);

        // add grid
        Paint gridPaint = new Paint();
        gridPaint.setColor(f.h.c.a.a(getContext(), R.color.chart_grid_color));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(res.getDimension(R.dimen.chart_grid_line_width));
        m(d.c.VERTICAL, 1, data.size() - 1, gridPaint);

        a(dataSet);
        a(dataSetDash);

        // make sure last income period will be selected after data is added to a chart
        Runnable lastTermCallback = new Runnable() {
            @Override
            public void run() {
                selectPoint(data.size() - 1);
            }
        };

        h.e.a.c.l.a dataAnimationConfig = new h.e.a.c.l.a();
        dataAnimationConfig.f = new h.e.a.c.l.b.b();
        dataAnimationConfig.c = 400;
        dataAnimationConfig.a_4 = lastTermCallback;
        S = dataAnimationConfig;

        n();
    }

    /**
     * Clears child views and switches off any current marker, then places the marker on the point
     * at position in set 0. position must be a valid index.
     */
    public void selectPoint(int position) {
        removeAllViews();
        i_2 currentMarker = W;
        if (currentMarker != null) {
            currentMarker.setOn(false);
        }

        marker.a((Rect) f(0).get(position), 0);
        o(marker, false);
    }
}
