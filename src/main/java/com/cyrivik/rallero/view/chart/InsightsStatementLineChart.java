/*
 * Plots quarter totals as a solid line between two flat dashed lines, inside a fixed four-unit
 * window that scrolls to centre one quarter at a time. init runs from the base constructor and
 * styles the axes once. setMusicQuartersData builds three data sets through createDataSet and then
 * highlights the last quarter. highlightQuarter maps a quarter position to its x value, then
 * centres and highlights it. The quarter at position p sits at x = 3 + p, and the methods depend
 * on that offset and on the quarter line being data set 1.
 */
package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.MusicStatementQuarter;

import app.ui.chart.DarkChartMarker;

import java.util.ArrayList;
import java.util.List;

public class InsightsStatementLineChart extends LineChart {
    /**
     * Set by setMusicQuartersData; highlightQuarter reads totals from it by position.
     */
    public ArrayList<MusicStatementQuarter> quarters;
    public int accentColor;
    public DarkChartMarker marker;

    public InsightsStatementLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the chart's base constructor, so fields assigned here must not get field
     * initializers, which would run later and overwrite them.
     */
    @Override
    public void init() {
        super.init();

        setDescription(null);

        accentColor = ContextCompat.getColor(getContext(), R.color.accent);

        setTouchEnabled(false);
        setScaleEnabled(false);

        XAxis xAxis = getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis axisL = getAxisLeft();
        axisL.setDrawGridLines(true);
        // The zero line stays hidden until setMusicQuartersData finds a negative total.
        axisL.setDrawZeroLine(false);
        axisL.setZeroLineColor(Color.WHITE);
        axisL.setZeroLineWidth(getResources().getInteger(R.integer.chart_highlight_line_width));

        axisL.setDrawLabels(false);
        axisL.setDrawAxisLine(false);
        axisL.setTextColor(Color.WHITE);
        axisL.setTextSize(12f);

        axisL.setTypeface(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_bold));

        axisL.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels only the zero value, so when labels are turned on the axis shows just
                // "0".
                return value == 0 ? String.valueOf((int) value) : "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        AxisBase axisR = getAxisRight();
        axisR.setDrawGridLines(false);
        axisR.setDrawAxisLine(false);
        axisR.setDrawLabels(false);
    }

    /**
     * The list must hold at least one quarter, because the first and last totals are read
     * directly.
     */
    public void setMusicQuartersData(ArrayList<MusicStatementQuarter> musicQuarters) {
        quarters = musicQuarters;

        Resources resources = getResources();

        // Initial dashed line at the first quarter's value
        ArrayList<Entry> initialEntries = new ArrayList<>();
        // Four points at x 0 to 3 carry the first total, so the dashed lead-in ends exactly on the
        // first quarter's point at x 3.
        for (int i = 0; i <= 3; i++) {
            initialEntries.add(new Entry(i, (float) musicQuarters.get(0).totalCount));
        }

        LineDataSet initialDataSet = createDataSet(initialEntries, resources);
        initialDataSet.setDrawCircles(false);
        initialDataSet.enableDashedLine(
                resources.getInteger(R.integer.chart_dash_line_width),
                resources.getInteger(R.integer.chart_dash_line_space_width),
                0f);

        boolean showZeroLine = false;

        // Line through each quarter
        ArrayList<Entry> statEntries = new ArrayList<>();
        for (int i = 0; i < quarters.size(); i++) {
            MusicStatementQuarter quarter = quarters.get(i);
            statEntries.add(new Entry(3 + i, (float) quarter.totalCount));

            if (!showZeroLine && quarter.totalCount < 0) {
                showZeroLine = true;
            }
        }

        LineDataSet statDataSet = createDataSet(statEntries, resources);

        // Final dashed line from last quarter
        ArrayList<Entry> finalEntries = new ArrayList<>();
        // With five quarters the solid line runs from x 3 to 7, and this dashed tail runs from x 7
        // to 10 at the last total.
        int startIndex = quarters.size() + 3 - 1;
        int endIndex = startIndex + 3;
        for (int i = startIndex; i <= endIndex; i++) {
            finalEntries.add(new Entry(i, (float) musicQuarters.get(quarters.size() - 1).totalCount));
        }

        LineDataSet finalDataSet = createDataSet(finalEntries, resources);
        finalDataSet.setDrawCircles(false);
        finalDataSet.enableDashedLine(
                resources.getInteger(R.integer.chart_dash_line_width),
                resources.getInteger(R.integer.chart_dash_line_space_width),
                0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(initialDataSet);
        dataSets.add(statDataSet);
        dataSets.add(finalDataSet);

        LineData lineData = new LineData(dataSets);

        setData(lineData);

        marker = new DarkChartMarker(getContext());
        setMarkerView(marker);

        // Fixes the visible window at four x units, so centering scrolls through the series
        // instead of showing all of it.
        setVisibleXRange(4, 4);

        // Only a negative total puts the line below zero, so the zero line and its "0" label
        // appear only then.
        if (showZeroLine) {
            YAxis axisLeft = getAxisLeft();
            axisLeft.setDrawZeroLine(true);
            axisLeft.setDrawLabels(true);
        }

        highlightQuarter(musicQuarters.size() - 1, false);
        invalidate();
    }

    public void highlightQuarter(final int position, boolean animate) {
        // Uses the same offset as the x values in setMusicQuartersData: position 0 maps to x 3.
        final int index = 3 + position;

        MusicStatementQuarter quarter = quarters.get(position);

        if (animate) {
            // The highlight is posted after the same 200 ms that the scroll takes, so it appears
            // once the centering ends. new Handler() binds to the calling thread's Looper.
            centerViewToAnimated(index, (float) quarter.totalCount, YAxis.AxisDependency.LEFT, 200);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Data set 1 is the quarter line; the dashed sets are 0 and 2.
                    highlightValue(index, 1);
                }
            }, 200);
        } else {
            centerViewTo(index, (float) quarter.totalCount, YAxis.AxisDependency.LEFT);
            highlightValue(index, 1);
        }
    }

    /**
     * Shared styling for all three sets: accent color, no value text and no highlight cross lines.
     * accentColor must already have been set by init.
     */
    public final LineDataSet createDataSet(List<Entry> entries, Resources resources) {
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setCircleColor(accentColor);
        dataSet.setColor(accentColor);
        dataSet.setLineWidth(resources.getInteger(R.integer.chart_highlight_line_width));
        dataSet.setDrawValues(false);
        dataSet.setCircleHoleRadius(resources.getInteger(R.integer.chart_default_circle_hole_radius));
        dataSet.setCircleRadius(resources.getInteger(R.integer.chart_default_circle_radius));
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);

        return dataSet;
    }
}
