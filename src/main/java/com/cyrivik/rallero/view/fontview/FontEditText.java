/*
 * Material text input field that applies the custom typeface named by a layout attribute, read at
 * construction.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyrivik.rallero.RalleroApplication;

import com.google.android.material.textfield.TextInputEditText;
import app.resources.ResourceIds;

public class FontEditText extends TextInputEditText {
    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout editor skips this block, so previews never reach RalleroApplication.instance.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            String fontName = typedArray.getString(0);

            typedArray.recycle();

            // Without a font name the field keeps its default typeface.
            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
