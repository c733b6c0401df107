/*
 * A link span whose colour follows its pressed flag, which SpanClickMovementMethod sets while a
 * touch stays on the span, and whose font comes from the shared typeface cache. Clicks go straight
 * to the callback, which must not be null.
 */
package app.text.links;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;

import app.ui.TypefaceCache;

/**
 * ClickableSpan that is drawn in a pressed colour while touched and with a
 * custom font, and forwards clicks to a {@link ClickCallback}.
 */
public class ClickableLinkSpan extends ClickableSpan {
    public ClickCallback callback;

    public Context context;
    /**
     * Only affects the colour at the next redraw, since updateDrawState reads it each time it
     * runs.
     */
    public boolean pressed;
    public int fontRes;
    public int colorRes;

    public ClickableLinkSpan(Context context, ClickCallback callback) {
        this.context = context;
        this.colorRes = R.color.primary_button_default;
        this.fontRes = R.string.font_regular;
        this.callback = callback;
    }

    public ClickableLinkSpan(Context context, int colorRes, ClickCallback callback) {
        this.context = context;
        this.colorRes = colorRes;
        this.fontRes = R.string.font_regular;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (pressed) {
            ds.setColor(ContextCompat.getColor(context, R.color.primary_button_pressed));
        } else {
            // A colour resource of 0 falls back to the default button colour, so passing 0 to the
            // second constructor looks the same as the first.
            ds.setColor(ContextCompat.getColor(context, colorRes == 0 ? R.color.primary_button_default : colorRes));
        }

        TypefaceCache typefaceCache = RalleroApplication.instance.typefaceCache;
        // Both constructors set fontRes to the regular font; changing the field afterward picks
        // another face at the next draw.
        ds.setTypeface(typefaceCache.loadTypefaceFromResource(fontRes));

    }

    public interface ClickCallback {
        void onClick();
    }
}
