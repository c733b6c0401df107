/*
 * Text view that applies the custom typeface named by a layout attribute, using the app's typeface
 * cache.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyrivik.rallero.RalleroApplication;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ResourceIds;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout editor previews skip the font lookup and RalleroApplication.instance.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            // Index 0 of ResourceIds.attrIds is the font name; the array is recycled straight
            // after.
            String fontName = typedArray.getString(0);

            typedArray.recycle();

            // With no name, the inherited typeface and paint flags are left unchanged.
            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
