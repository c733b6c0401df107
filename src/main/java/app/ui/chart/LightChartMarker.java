/*
 * A chart tooltip that only inflates the light marker layout.
 */
package app.ui.chart;

import android.content.Context;

import com.cyrivik.rallero.R;

import com.db.chart.view.Tooltip;

public class LightChartMarker extends Tooltip {

    public LightChartMarker(Context context) {
        super(context, R.layout.chart_marker_layout_light);
    }

}
