package app.ui.chart;

import android.content.Context;

import com.cyrivik.rallero.R;

import h.e.a.c.i_2;

public class LightChartMarker extends i_2 {

    /**
     * Only the layout differs here; all behaviour comes from the superclass.
     */
    public LightChartMarker(Context context) {
        super(context, R.layout.chart_marker_layout_light);
    }

}
