package com.cyrivik.rallero.view.chart;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import app.ui.chart.LightChartMarker;
import app.shared.base.ui.chartview.BaseLineChartView;
import app.prefs.AppPrefs;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.IncomePeriod;

import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.view.ChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.CubicEase;

import java.util.ArrayList;

/**
 * Income line chart built from two copies of the same points, a solid set and a dashed set, so the
 * last segment can be drawn dashed.
 */
public class FinancialsLineChartView extends BaseLineChartView {

    public Tooltip marker;
    public int accentColor;

    public FinancialsLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setup graph style
        final Resources res = getResources();
        // Used for the points and lines of both data sets in styleDataSet.
        accentColor = ContextCompat.getColor(getContext(), R.color.accent);
        setAxisLabelsSpacing(res.getDimension(R.dimen.general_margin_medium));
        setAxisThickness(res.getDimension(R.dimen.chart_grid_line_width));
        setAxisColor(ContextCompat.getColor(getContext(), R.color.chart_axis_color));
        setTypeface(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_regular));

        // setup markers
        float markerOffsetY = res.getDimension(R.dimen.general_margin_very_small);
        setTopSpacing(markerOffsetY);

        marker = new LightChartMarker(getContext());
        // Brings alpha and scale to 1 over 300 ms with an overshoot; the exit animation takes them
        // back to 0 in the same time.
        marker.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)
        ).setDuration(300).setInterpolator(new OvershootInterpolator());

        marker.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)
        ).setDuration(300);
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
    public final void styleDataSet(LineSet dataSet, Resources res) {
        // draw circle with the accent color for both datasets
        dataSet.setDotsColor(accentColor);
        final float circleRadius = res.getDimension(R.dimen.chart_default_circle_radius);
        dataSet.setDotsRadius(circleRadius);
        dataSet.setColor(accentColor);
        final float lineWidth = res.getDimension(R.dimen.chart_line_width);
        dataSet.setThickness(lineWidth);
    }

    public void setData(final ArrayList<IncomePeriod> data) {
        LineSet dataSet = new LineSet();
        LineSet dataSetDash = new LineSet();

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
            Point point = new Point(periodName, (float) period.income);
            dataSet.addPoint(point);
            // dataset for dashed line
            point = new Point(periodName, (float) period.income);
            dataSetDash.addPoint(point);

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
        dataSetDash.setDashed(new float[]{dashOnWidth, dashOffWidth});

        // full line ends in a second last point in order to simulate dashed line
        // after the last point
        int endIndex = data.size() - 1;
        dataSet.endAt(endIndex);
        // The dashed set begins at the second-to-last point, so at least two periods are required;
        // a single period gives -1 and throws.
        int beginIndex = data.size() - 2;
        dataSetDash.beginAt(beginIndex);

        // add axis data
        long dataMaxVal = ((long) roundedMax);
        // Four equal steps from 0; a max of 200 gives labels 0, 50, 100, 150 and 200. The long
        // cast drops any fraction first.
        setAxisBorderValues(0, (int) dataMaxVal, (int) (dataMaxVal / 4));

        // add grid
        Paint gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_grid_color));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(res.getDimension(R.dimen.chart_grid_line_width));
        setGrid(ChartView.GridType.VERTICAL, 1, data.size() - 1, gridPaint);

        addData(dataSet);
        addData(dataSetDash);

        // make sure last income period will be selected after data is added to a chart
        Runnable lastTermCallback = new Runnable() {
            @Override
            public void run() {
                selectPoint(data.size() - 1);
            }
        };

        Animation dataAnimationConfig = new Animation();
        dataAnimationConfig.setEasing(new CubicEase());
        dataAnimationConfig.setDuration(400);
        dataAnimationConfig.setEndAction(lastTermCallback);

        show(dataAnimationConfig);
    }

    /**
     * Clears child views and switches off any current marker, then places the marker on the point
     * at position in set 0. position must be a valid index.
     */
    public void selectPoint(int position) {
        dismissAllTooltips();

        marker.prepare(getEntriesArea(0).get(position), 0);
        showTooltip(marker, false);
    }
}
