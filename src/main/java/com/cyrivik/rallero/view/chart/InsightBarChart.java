package com.cyrivik.rallero.view.chart;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;

import h.e.a.c.d;
import h.e.a.c.e_2;
import app.ui.chart.ChartItem;
import app.ui.chart.InsightsTooltipView;

import java.util.ArrayList;

/**
 * Bar chart of ChartItems, each shown as a percentage of a total, with one tooltip label per real
 * bar. An empty list shows a no-data text instead of the chart.
 */
public class InsightBarChart extends FrameLayout {
    public e_2 chart;
    public ArrayList<? extends ChartItem> items;
    public ArrayList<InsightsTooltipView> labels = new ArrayList<>();
    public int positiveColor = ContextCompat.getColor(getContext(), R.color.accent);
    public int negativeColor = ContextCompat.getColor(getContext(), R.color.chart_bar_negative_color);
    /**
     * Number of zero-value placeholder bars at the front of the data. Real bar i sits at index
     * emptyBarCount + i.
     */
    public int emptyBarCount;

    public InsightBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView getNoDataTextView() {
        TextView textView = new TextView(getContext());

        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_solid));
        textView.setText(R.string.generic_empty_view_content);
        textView.setAllCaps(true);
        textView.setTypeface(RalleroApplication.instance.sessionTracker.getTypeface(R.string.font_bold));
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    /**
     * Turns an item into a non-negative bar length and a signed, rounded percent used for the
     * label and colour. For example, 25 of 200 gives value 12.5 and percent 13, and -30 of 200
     * gives value 15 and percent -15.
     */
    public final BarValue computeBarValue(ChartItem chartItem, double totalAmount) {
        double percentage = chartItem.getTotalCount() / totalAmount * 100;
        double value;
        int percent;

        // Anything under 1% either way, and NaN from 0/0, becomes a bar of 1 with a 0% label.
        if (percentage < 1 && percentage > -1 || Double.isNaN(percentage)) {
            value = 1;
            percent = 0;
        } else if (percentage < 0) {
            percent = (int) Math.round(percentage);
            value = -percentage;
        } else {
            percent = (int) Math.round(percentage);
            value = percentage;
        }

        return new BarValue(value, percent);
    }

    /**
     * Rebuilds everything from scratch. Previous views, labels and the padding count are discarded
     * first.
     */
    public void setData(ArrayList<? extends ChartItem> chartItems, double totalAmount) {
        removeAllViews();

        items = chartItems;
        labels.clear();
        emptyBarCount = 0;

        if (items.isEmpty()) {
            addView(getNoDataTextView());
        } else {
            addView(chart = new e_2(getContext()));

            chart.setBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_bar_dark_bg_color));

            // Range: 0 to 100 %;
            if (chart.y == d.d_2.VERTICAL) {
                chart.I.f(0, 100);
            } else {
                chart.H.f(0, 100);
            }

            chart.setBarSpacing(getResources().getDimension(R.dimen.chart_bar_spacing));

            if (chart.y == d.d_2.VERTICAL) {
                chart.H.r = 0;
            } else {
                chart.I.r = 0;
            }

            chart.H.o = false;
            chart.I.o = false;

            chart.H.h_3 = h.e.a.c.a.a_2.NONE;
            chart.I.h_3 = chart.H.h_3;

            h.e.a.b.b data = new h.e.a.b.b();

            // We want to show at least 4 bars
            if (items.size() < 4) {
                // Padding bars go before the real ones, which is why tooltip positions below are
                // offset by emptyBarCount.
                emptyBarCount = 4 - items.size();
                for (int i = 0; i < emptyBarCount; i++) {
                    data.e(new h.e.a.b.a("", 0));
                }
            }

            for (ChartItem chartItem : items) {
                BarValue barValue = computeBarValue(chartItem, totalAmount);

                h.e.a.b.a entry = new h.e.a.b.a(chartItem.getName(), (float) barValue.value);

                // Colour follows the rounded percent, so -0.4% is drawn in the positive colour.
                entry.a(barValue.percent < 0 ? negativeColor : positiveColor);

                data.e(entry);

                InsightsTooltipView label =
                        new InsightsTooltipView(getContext(), chartItem.getName(), getContext().getString(R.string.insights_bar_chart_percentage_suffix, barValue.percent));

                // Tooltip fades to full alpha over 300 ms.
                label.b(PropertyValuesHolder.ofFloat(View.ALPHA, 1))
                        .setDuration(300);

                labels.add(label);
            }

            // Posted rather than run now, so bar bounds and getWidth() are read on a later pass of
            // the message queue.
            final Runnable positionTooltipsRunnable = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < items.size(); i++) {
                        Rect barBounds = (Rect) chart.f(0).get(emptyBarCount + i);
                        // The bar rectangle is widened to this view's right edge before the label
                        // is placed against it.
                        barBounds.right = getWidth();

                        InsightsTooltipView label = labels.get(i);
                        label.a(barBounds, i);

                        chart.o(label, false);
                    }
                }
            };

            chart.a(data);

            h.e.a.c.l.a adapter = new h.e.a.c.l.a();

            adapter.f = new h.e.a.c.l.b.b();
            chart.S = adapter;
            chart.n();

            post(positionTooltipsRunnable);
        }
    }

    /**
     * Updates values, colours and label texts in place only when the new list has the same size
     * and the same names in the same order, ignoring case. Otherwise it falls back to setData.
     */
    public synchronized void updateData(ArrayList<? extends ChartItem> chartItems, double totalAmount) {
        boolean reconstruct = false;
        float[] newValues = new float[chartItems.size()];

        if (items == null || chartItems.isEmpty() || items.size() != chartItems.size()) {
            reconstruct = true;
        } else {
            for (int i = 0; i < chartItems.size(); i++) {
                ChartItem newItem = chartItems.get(i);
                // A name mismatch abandons the in-place path, and labels already changed are
                // replaced by the rebuild.
                if (!newItem.getName().equalsIgnoreCase(items.get(i).getName())) {
                    reconstruct = true;
                    break;
                }

                BarValue barValue = computeBarValue(newItem, totalAmount);

                newValues[i] = (float) barValue.value;
                ((h.e.a.b.d) chart.getData().get(0)).a.get(i).a(barValue.percent < 0 ?
                        negativeColor : positiveColor);

                InsightsTooltipView label = labels.get(i);
                String text = getContext().getString(R.string.insights_bar_chart_percentage_suffix, barValue.percent);
                label.valueTextView.setText(text);
            }
        }

        if (reconstruct) {
            setData(chartItems, totalAmount);
        } else {
            // Later comparisons use these names.
            items = chartItems;

            chart.q(0, newValues);
            chart.i();
        }
    }

    public static final class BarValue {
        public double value;
        public int percent;

        public BarValue(double value, int percent) {
            this.value = value;
            this.percent = percent;
        }
    }
}
