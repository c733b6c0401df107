/*
 * Makes a frame layout whose height follows its width. The constructor reads a height ratio and a
 * default-measure flag from styled attributes. onMeasure then either runs the normal frame
 * measurement or replaces the height spec with an exact size of width times ratio before children
 * are measured.
 */
package com.cyrivik.rallero.view.proportionalview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.resources.ResourceIds;

public class ProportionalHeightFrameLayout extends FrameLayout {

    /**
     * Read from index 0 of the styled array. It defaults to 1, so an unset ratio gives a square
     * layout.
     */
    public final float heightRatio;
    public boolean useDefaultMeasure;

    public ProportionalHeightFrameLayout(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleIds);

        heightRatio = typedArray.getFloat(0, 1.f);
        useDefaultMeasure = typedArray.getBoolean(1, false);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        if (useDefaultMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Height is the measured width scaled by heightRatio
            int newHeightSpec = MeasureSpec.makeMeasureSpec((int) (
                    MeasureSpec.getSize(widthMeasureSpec) * heightRatio
            ), MeasureSpec.EXACTLY);

            // The width spec passes through unchanged. For example, a width of 400 with a ratio of
            // 0.5 gives an exact height of 200, and the int cast truncates, so 333 × 0.75 = 249.75
            // becomes 249.
            super.onMeasure(widthMeasureSpec, newHeightSpec);
        }
    }

}
