/*
 * A chart marker inflated from the dark marker layout. It is centred on the highlighted point by
 * offsets of minus half its size, so a 40-pixel-wide marker shifts 20 left. It shows no per-entry
 * content.
 */
package app.ui.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.cyrivik.rallero.R;

public class DarkChartMarker extends MarkerView {

    public DarkChartMarker(Context context) {
        super(context, R.layout.chart_marker_layout_dark);
        findViewById(R.id.chart_mark_circle_view);
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -(getHeight() / 2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
