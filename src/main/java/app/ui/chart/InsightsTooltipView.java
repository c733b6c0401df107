/*
 * A chart tooltip inflated from the insights bar layout. Its title and value views are filled once
 * from the label and value passed to the constructor, and after that they can be changed through
 * the public fields.
 */
package app.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.cyrivik.rallero.R;

import com.db.chart.view.Tooltip;

public class InsightsTooltipView extends Tooltip {

    public TextView titleText;
    public TextView valueText;

    public InsightsTooltipView(Context context, String label, String value) {
        super(context, R.layout.chart_insights_bar_chart_tooltip);

        titleText = findViewById(R.id.chart_text_tooltip_title_text_view);
        valueText = findViewById(R.id.chart_text_tooltip_value_text_view);

        titleText.setText(label);
        valueText.setText(value);
    }

}
