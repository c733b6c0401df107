/*
 * A tab strip that can be locked. While locked, it claims every touch before its tabs see it and
 * then declines to handle it, so neither the tabs nor the strip respond. Unlocked, it behaves like
 * PagerSlidingTabStrip.
 */
package com.cyrivik.rallero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.astuetz.PagerSlidingTabStrip;

public class LockablePageSlidingTabStrip extends PagerSlidingTabStrip {

    public boolean locked = false;

    public LockablePageSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while locked keeps events from reaching the child tab views.
        if (!locked)
            return super.onInterceptTouchEvent(ev);
        else
            return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while locked declines the gesture, so the strip's own handling never
        // runs.
        if (!locked)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    /**
     * Sets the view locked
     * @param locked true if the view is locked, false otherwise
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
