/*
 * Text switcher that cross-fades between two font-styled text views, fading new text in slowly and
 * old text out quickly.
 */
package com.cyrivik.rallero.view.fontview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.cyrivik.rallero.R;

public class FontFadeTextSwitcher extends TextSwitcher {
    public FontFadeTextSwitcher(Context context, final AttributeSet attr) {
        super(context, attr);

        // Each child is a FontTextView built from the switcher's own attributes, so both children
        // get the same font.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return new FontTextView(getContext(), attr);
            }
        });

        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        // Fade-in uses the long duration and fade-out the short one, so the old text clears before
        // the new text settles.
        in.setDuration(getResources().getInteger(R.integer.long_anim_time));

        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        out.setDuration(getResources().getInteger(R.integer.short_anim_time));

        setInAnimation(in);
        setOutAnimation(out);
    }
}
