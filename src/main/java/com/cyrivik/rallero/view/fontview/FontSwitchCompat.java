package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyrivik.rallero.RalleroApplication;

import androidx.appcompat.widget.SwitchCompat;

import app.resources.ResourceIds;

public class FontSwitchCompat extends SwitchCompat {
    public FontSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor. Only the first attribute of ResourceIds.attrIds is read.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds);
            String fontName = typedArray.getString(0);
            typedArray.recycle();

            if (!TextUtils.isEmpty(fontName)) {
                RalleroApplication.instance.typefaceCache.applyTypeface(this, fontName);
                setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
    }

    /**
     * Sets the checked state while the view is detached from its parent, then re-adds it at the
     * same index among its siblings. Without a parent, the state is set directly.
     */
    public void setCheckedNoAnimation(boolean checked) {
        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            int index = parent.indexOfChild(this);
            parent.removeView(this);
            setChecked(checked);
            parent.addView(this, index);
        } else {
            setChecked(checked);
        }
    }
}
