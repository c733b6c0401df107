/*
 * Auto-fitting text view that applies the custom typeface named by a layout attribute through the
 * app's typeface cache.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyrivik.rallero.RalleroApplication;

import app.resources.ResourceIds;

import me.grantland.widget.AutofitTextView;

public class FontAutofitTextView extends AutofitTextView {
    public FontAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the custom font is skipped, so previews never reach
        // RalleroApplication.instance.
        if (!isInEditMode()) {
            // The font name is at index 0; the array is recycled once it is read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            String fontName = typedArray.getString(0);

            typedArray.recycle();

            // With no name, the default typeface is kept.
            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
