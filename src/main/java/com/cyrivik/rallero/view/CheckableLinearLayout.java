/*
 * A LinearLayout that carries a checked flag and adds the checked state to its drawable state, so
 * backgrounds and selectors can react to it. It takes its starting value from the android:checked
 * XML attribute and reports later changes to one listener. Both setChecked and toggle do nothing
 * while checkable is false.
 */
package com.cyrivik.rallero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    public boolean checked;
    public boolean checkable = true;

    public static final int[] checkedStateSet = {android.R.attr.state_checked};

    public OnCheckedChangeListener listener;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array holds a single entry, so index 0 below is android:checked; a layout
        // without the attribute starts unchecked.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        checked = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values are skipped, so repeated setChecked(true) calls cause no redraw and no
        // callback; the listener fires only on a real change.
        if (checkable && checked != this.checked) {
            this.checked = checked;
            // refreshDrawableState re-runs onCreateDrawableState, which is how the new state
            // reaches the drawables.
            refreshDrawableState();
            if (listener != null) {
                listener.onCheckedChanged(this, this.checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableLinearLayout layout, boolean isChecked);
    }

}
