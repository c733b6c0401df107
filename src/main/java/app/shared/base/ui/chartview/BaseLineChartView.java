package app.shared.base.ui.chartview;

import android.content.Context;
import android.util.AttributeSet;

import com.db.chart.view.LineChartView;

/**
 * Line chart declared in layouts; subclasses style it and give it data.
 */
public class BaseLineChartView extends LineChartView {

    public BaseLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
