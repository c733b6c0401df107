package app.shared.base.ui.chartview;

import android.content.Context;

import com.db.chart.view.BarChartView;

/**
 * Vertical bar chart created in code. Its height is its width times heightRatio, so it keeps its
 * proportions inside a wrap_content parent.
 */
public class RightTypeBarChartView extends BarChartView {

    public final float heightRatio;

    public RightTypeBarChartView(Context context, float heightRatio) {
        super(context);
        this.heightRatio = heightRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * heightRatio));
    }
}
