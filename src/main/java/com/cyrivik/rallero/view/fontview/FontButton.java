/*
 * Button that takes its typeface from a font-name layout attribute, applied through the app's
 * typeface cache.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyrivik.rallero.RalleroApplication;

import androidx.appcompat.widget.AppCompatButton;

import app.resources.ResourceIds;

public class FontButton extends AppCompatButton {
    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout editor previews skip the font lookup and RalleroApplication.instance.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            // Index 0 of ResourceIds.attrIds holds the font name.
            String fontName = typedArray.getString(0);

            typedArray.recycle();

            // Subpixel rendering is switched on only when a custom font was applied.
            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }
}
