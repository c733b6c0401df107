/*
 * Draws a horizontal bar chart in which each item's share of a total becomes one bar with a
 * percentage tooltip. setData rebuilds everything: it pads short lists with empty bars, turns each
 * item into a length and a color through computeBarValue, and builds one tooltip per item, which
 * it positions after layout. updateData keeps the existing chart when the new items match the old
 * ones by position and name, and changes values, colors and tooltip text in place; otherwise it
 * falls back to setData. The fields items, labels and emptyBarCount are shared by both paths and
 * must stay in step.
 */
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

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.HorizontalBarChartView;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.CubicEase;

import app.ui.chart.ChartItem;
import app.ui.chart.InsightsTooltipView;

import java.util.ArrayList;

public class InsightBarChart extends FrameLayout {
    /**
     * Created by setData only for a non-empty list, so it stays null until then.
     */
    public HorizontalBarChartView chart;
    public ArrayList<? extends ChartItem> items;
    /**
     * Parallel to items: labels.get(i) is the tooltip for items.get(i).
     */
    public ArrayList<InsightsTooltipView> labels = new ArrayList<>();
    /**
     * Field initializers run after the FrameLayout constructor returns, so getContext() is already
     * available here.
     */
    public int positiveColor = ContextCompat.getColor(getContext(), R.color.accent);
    public int negativeColor = ContextCompat.getColor(getContext(), R.color.chart_bar_negative_color);
    /**
     * Count of zero-valued placeholder bars at the front of the bar set; item i sits at bar index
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
        textView.setTypeface(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_bold));
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    /**
     * Returns the bar length as an absolute percentage, plus the signed, rounded percent used for
     * the tooltip and the color. A count of 25 against 200 gives value 12.5 and percent 13; a
     * count of -30 against 200 gives value 15 and percent -15.
     */
    public final BarValue computeBarValue(ChartItem chartItem, double totalAmount) {
        double percentage = chartItem.getTotalCount() / totalAmount * 100;
        double value;
        int percent;

        // Shares strictly between -1 and 1, and NaN from a zero count over a zero total, get a
        // one-unit bar so the item stays visible, and show 0 percent.
        if (percentage < 1 && percentage > -1 || Double.isNaN(percentage)) {
            value = 1;
            percent = 0;
        } else if (percentage < 0) {
            percent = (int) Math.round(percentage);
            // The bar length is the magnitude; the sign survives only in percent, which selects
            // the negative color.
            value = -percentage;
        } else {
            percent = (int) Math.round(percentage);
            value = percentage;
        }

        return new BarValue(value, percent);
    }

    /**
     * Views, labels and the placeholder count are cleared first, so each call is a full rebuild.
     */
    public void setData(ArrayList<? extends ChartItem> chartItems, double totalAmount) {
        removeAllViews();

        items = chartItems;
        labels.clear();
        emptyBarCount = 0;

        if (items.isEmpty()) {
            addView(getNoDataTextView());
        } else {
            addView(chart = new HorizontalBarChartView(getContext()));

            chart.setBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.chart_bar_dark_bg_color));

            // Range: 0 to 100 %;
            chart.setAxisBorderValues(0, 100);

            chart.setBarSpacing(getResources().getDimension(R.dimen.chart_bar_spacing));

            chart.setBorderSpacing(0);

            chart.setXAxis(false);
            chart.setYAxis(false);

            chart.setXLabels(AxisController.LabelPosition.NONE);
            chart.setYLabels(AxisController.LabelPosition.NONE);

            BarSet data = new BarSet();

            // We want to show at least 4 bars
            if (items.size() < 4) {
                // Placeholders go before the real bars. With one item, three empty bars take
                // indexes 0 to 2 and the item lands at index 3.
                emptyBarCount = 4 - items.size();
                for (int i = 0; i < emptyBarCount; i++) {
                    data.addBar(new Bar("", 0));
                }
            }

            for (ChartItem chartItem : items) {
                BarValue barValue = computeBarValue(chartItem, totalAmount);

                Bar entry = new Bar(chartItem.getName(), (float) barValue.value);

                entry.setColor(barValue.percent < 0 ? negativeColor : positiveColor);

                data.addBar(entry);

                InsightsTooltipView label =
                        new InsightsTooltipView(getContext(), chartItem.getName(), getContext().getString(R.string.insights_bar_chart_percentage_suffix, barValue.percent));

                label.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1))
                        .setDuration(300);

                labels.add(label);
            }

            // Bar bounds exist only after the chart has been laid out and drawn, so this is posted
            // rather than run inline.
            final Runnable positionTooltipsRunnable = new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < items.size(); i++) {
                        Rect barBounds = chart.getEntriesArea(0).get(emptyBarCount + i);
                        // Stretches the area to this view's right edge so the tooltip spans the
                        // rest of the row past the end of the bar.
                        barBounds.right = getWidth();

                        InsightsTooltipView label = labels.get(i);
                        label.prepare(barBounds, i);

                        chart.showTooltip(label, false);
                    }
                }
            };

            chart.addData(data);

            Animation animation = new Animation();

            animation.setEasing(new CubicEase());
            chart.show(animation);

            post(positionTooltipsRunnable);
        }
    }

    /**
     * Updates in place only when the lists have the same length and the same names at each index,
     * compared without case. An empty new list, or no earlier data, goes through setData. Because
     * the length matches, emptyBarCount from the last setData still fits.
     */
    public synchronized void updateData(ArrayList<? extends ChartItem> chartItems, double totalAmount) {
        boolean reconstruct = false;
        // The placeholder bars keep their zero values.
        float[] newValues = new float[emptyBarCount + chartItems.size()];

        if (items == null || chartItems.isEmpty() || items.size() != chartItems.size()) {
            reconstruct = true;
        } else {
            for (int i = 0; i < chartItems.size(); i++) {
                ChartItem newItem = chartItems.get(i);
                if (!newItem.getName().equalsIgnoreCase(items.get(i).getName())) {
                    reconstruct = true;
                    break;
                }

                BarValue barValue = computeBarValue(newItem, totalAmount);

                newValues[emptyBarCount + i] = (float) barValue.value;
                chart.getData().get(0).getEntry(emptyBarCount + i).setColor(barValue.percent < 0 ?
                        negativeColor : positiveColor);

                InsightsTooltipView label = labels.get(i);
                String text = getContext().getString(R.string.insights_bar_chart_percentage_suffix, barValue.percent);
                label.valueText.setText(text);
            }
        }

        // If a name mismatch stopped the loop early, the bars already changed do not matter,
        // because setData rebuilds the whole chart.
        if (reconstruct) {
            setData(chartItems, totalAmount);
        } else {
            items = chartItems;

            // Replaces the values of data set 0, including the zero placeholders, and
            // notifyDataUpdate then redraws.
            chart.updateValues(0, newValues);
            chart.notifyDataUpdate();
        }
    }

    /**
     * Pairs a bar length with the signed percent that computeBarValue derives from the same share.
     */
    public static final class BarValue {
        public double value;
        public int percent;

        public BarValue(double value, int percent) {
            this.value = value;
            this.percent = percent;
        }
    }
}
