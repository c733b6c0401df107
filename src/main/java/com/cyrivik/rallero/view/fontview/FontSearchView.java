/*
 * Search view that always uses the app's regular font, whatever attributes the layout gives it.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.lapism.searchview.SearchView;

public class FontSearchView extends SearchView {
    public FontSearchView(Context context) {
        // Passes null attributes, so the font is still applied through the two-argument
        // constructor.
        this(context, null);
    }

    public FontSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFontTypeface();
    }

    public FontSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFontTypeface();
    }

    /**
     * Each constructor path ends here, after the base SearchView has finished its own setup.
     */
    private void setFontTypeface() {
        // Skipped in the layout editor so previews don't reach RalleroApplication.instance.
        if (!isInEditMode()) {
            setTextFont(RalleroApplication.instance.typefaceCache.loadTypefaceFromResource(R.string.font_regular));
        }
    }
}
