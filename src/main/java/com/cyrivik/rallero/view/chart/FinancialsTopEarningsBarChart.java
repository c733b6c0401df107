/*
 * Holds resource colors and sizes for a horizontal bar chart of quarter incomes, and turns an
 * income into a bar height as a percentage of the largest value. The field initialisers run after
 * the super constructor returns, which is why getContext and getResources already work in them.
 */
package com.cyrivik.rallero.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.model.api.QuarterIncomeMusic;

import app.ui.chart.WorksTooltipView;

import com.db.chart.view.HorizontalBarChartView;

import java.util.ArrayList;

public class FinancialsTopEarningsBarChart extends FrameLayout {

    public ArrayList<WorksTooltipView> tooltips = new ArrayList<>();
    public HorizontalBarChartView chartView;
    public ArrayList<QuarterIncomeMusic> quarterIncomes;

    public int positiveColor = ContextCompat.getColor(getContext(), R.color.accent);
    public int negativeColor = ContextCompat.getColor(getContext(), R.color.chart_bar_negative_color);
    public float barSpacing = getResources().getDimension(R.dimen.chart_bar_spacing);
    public float barFixedHeight = getResources().getDimension(R.dimen.chart_bar_fixed_height);
    public boolean drawn = false;

    public FinancialsTopEarningsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float barHeight(QuarterIncomeMusic quarterIncome, double dataMax) {
        // The result is a percentage of dataMax; for example, 250 against a max of 1000 gives 25.
        float height = (float) (quarterIncome.value / dataMax * 100);
        // Values strictly between -1 and 1, and NaN such as 0/0, become 1 so a bar stays visible.
        // Negative values are flipped, so -40 becomes 40, and a value above dataMax gives more
        // than 100.
        if ((height < 1 && height > -1) || Double.isNaN(height)) {
            // make sure bar height is in range 1-100
            height = 1;
        } else if (height < 0) {
            height = -height;
        }

        return height;
    }

    public interface BarCallback {

    }

}
