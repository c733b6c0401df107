/*
 * Image view that shows the progress_animation_list drawable and runs its frame animation only
 * while attached to a window.
 */
package com.cysalor.kobaltprogressview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.cyrivik.rallero.R;

import androidx.appcompat.widget.AppCompatImageView;

public class RalleroProgressBar extends AppCompatImageView {

    public AnimationDrawable animationDrawable;

    public RalleroProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setImageResource(R.drawable.progress_animation_list);
        // Kept so the attach and detach callbacks start and stop the same drawable.
        animationDrawable = (AnimationDrawable) this.getDrawable();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animationDrawable.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps frames from advancing once the view leaves the window.
        animationDrawable.stop();
    }
}
