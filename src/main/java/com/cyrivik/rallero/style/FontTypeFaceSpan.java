/*
 * Span that draws its text with a supplied Typeface and, when textSize is set, at a fixed size.
 */
package com.cyrivik.rallero.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTypeFaceSpan extends TypefaceSpan {

    public Typeface typeface;
    /**
     * The value -999 means the paint's current text size is left unchanged.
     */
    public float textSize = -999;

    public FontTypeFaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setTypeface(typeface);

        if (textSize != -999) {
            ds.setTextSize(textSize);
        }
    }
}
