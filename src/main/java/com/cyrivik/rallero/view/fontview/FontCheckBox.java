/*
 * Check box whose typeface comes from a font-name layout attribute, resolved through the app's
 * typeface cache.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cyrivik.rallero.RalleroApplication;

import app.resources.ResourceIds;

public class FontCheckBox extends AppCompatCheckBox {
    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor, so previews don't touch RalleroApplication.instance.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            // The array is recycled right after this read, before the name is used.
            String fontName = typedArray.getString(0);

            typedArray.recycle();

            // An empty or absent name keeps the default typeface and paint flags.
            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
