/*
 * A tooltip for the top-works bar chart holding title, artists and value views. The constructor
 * finds the views and fills them through bindValues.
 */
package app.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.cyrivik.rallero.R;

import app.common.utils.AppUtils;
import com.db.chart.view.Tooltip;

public class WorksTooltipView extends Tooltip {

    public TextView titleText;
    public TextView artistsText;
    public TextView valueText;

    public WorksTooltipView(Context context, String title, String artists, String value) {
        super(context, R.layout.chart_financials_top_works_bar_chart_tooltip);

        titleText = findViewById(R.id.chart_text_tooltip_title_text_view);
        artistsText = findViewById(R.id.chart_text_tooltip_artists_text_view);
        valueText = findViewById(R.id.chart_text_tooltip_value_text_view);

        bindValues(title, artists, value);
    }

    /**
     * bindValues can be called again to rebind the same views. Title and artists are parsed as
     * HTML through AppUtils.htmlToSpanned, while value is set as plain text.
     */
    public void bindValues(String title, String artists, String value) {
        titleText.setText(AppUtils.htmlToSpanned(title));
        artistsText.setText(AppUtils.htmlToSpanned(artists));
        valueText.setText(value);
    }

}
