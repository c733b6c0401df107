package app.shared.base.ui.chart.legend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.cyrivik.rallero.R;

import app.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend under a chart: one row per item with its colour, title and value. Rows start hidden and
 * fade in once they are scrolled into view.
 */
public abstract class ChartLegendLayout extends LinearLayout {

    public ArrayList<View> hiddenRows = new ArrayList<>();

    public ChartLegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @return the colour resource id for the item at position
     */
    public abstract int getItemColor(int position, String label);

    /**
     * Replaces the rows with one per item. The callback runs once the new rows are laid out.
     */
    public void setItems(List<? extends ChartItem> items, final LegendCallback callback) {
        removeAllViews();
        hiddenRows.clear();

        int margin = (int) getResources().getDimension(R.dimen.general_margin_very_small);
        int swatchSize = (int) getResources().getDimension(R.dimen.general_margin_medium);
        for (int i = 0; i < items.size(); i++) {
            ChartItem item = items.get(i);

            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, margin, 0, margin);

            View swatch = new View(getContext());
            swatch.setBackgroundColor(ContextCompat.getColor(getContext(), getItemColor(i, item.getItemTitle())));
            LayoutParams swatchParams = new LayoutParams(swatchSize, swatchSize);
            swatchParams.rightMargin = swatchSize;
            row.addView(swatch, swatchParams);

            TextView title = new TextView(getContext());
            title.setText(item.getItemTitle());
            row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            TextView value = new TextView(getContext());
            value.setText(AppUtils.formatRounded(item.getItemValue(), false));
            row.addView(value);

            row.setAlpha(0);
            hiddenRows.add(row);
            addView(row);
        }

        post(new Runnable() {
            @Override
            public void run() {
                callback.onLegendReady();
            }
        });
    }

    /**
     * Fades in the hidden rows that are now at least partly visible in the scroll view.
     */
    public void updateForScroll(NestedScrollView scrollView) {
        Rect scrollBounds = new Rect();
        for (View row : new ArrayList<>(hiddenRows)) {
            scrollView.getHitRect(scrollBounds);
            if (row.getLocalVisibleRect(scrollBounds)) {
                hiddenRows.remove(row);
                row.animate().alpha(1).setDuration(getResources().getInteger(R.integer.medium_anim_time));
            }
        }
    }

    public interface LegendCallback {
        void onLegendReady();
    }

    /**
     * An item shown in the legend.
     */
    public interface ChartItem {
        String getItemTitle();

        double getItemValue();
    }

    /**
     * The same item under the name that the income models use.
     */
    public interface LegendItem extends ChartItem {
    }
}
