/*
 * Stand-in for ParallaxEverywhere's PEWImageView. The app calls getScrollSpaceY()/setScrollSpaceY(float), which the
 * only served version (1.0.4) doesn't have, so that library is replaced here by this one class, with only what the
 * app uses: an ImageView that crops its image to its width and shifts it vertically by its place on the screen,
 * within the image's spare height (the scroll space).
 */
package com.fmsirvent.ParallaxEverywhere;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PEWImageView extends ImageView {
    private final ViewTreeObserver.OnScrollChangedListener onScroll = this::invalidate;
    private float scrollSpaceY = -1;

    public PEWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The image's height beyond the view's, over which it moves; set, or taken from the image. */
    public float getScrollSpaceY() {
        if (scrollSpaceY >= 0) return scrollSpaceY;
        Drawable image = getDrawable();
        if (image == null || image.getIntrinsicWidth() <= 0 || getWidth() == 0) return 0;
        float scale = Math.max(getWidth() / (float) image.getIntrinsicWidth(), getHeight() / (float) image.getIntrinsicHeight());
        return Math.max(0, image.getIntrinsicHeight() * scale - getHeight());
    }

    public void setScrollSpaceY(float scrollSpaceY) {
        this.scrollSpaceY = scrollSpaceY;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(onScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(onScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] place = new int[2];
        getLocationOnScreen(place);
        int screen = getResources().getDisplayMetrics().heightPixels;
        float progress = screen > 0 ? Math.max(0, Math.min(1, (place[1] + getHeight() / 2f) / screen)) : 0.5f;
        canvas.save();
        canvas.translate(0, (progress - 0.5f) * getScrollSpaceY());
        super.onDraw(canvas);
        canvas.restore();
    }
}
