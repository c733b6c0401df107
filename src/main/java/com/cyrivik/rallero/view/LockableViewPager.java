package com.cyrivik.rallero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager {

    public boolean locked = false;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While locked, every event is intercepted so child pages never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked)
            return super.onInterceptTouchEvent(ev);
        else
            return true;
    }

    /**
     * While locked, touches are declined, so no paging happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    /**
     * Sets the view locked. When locked, paging is disabled and view ignores touch events.
     * @param locked true if the view is locked, false otherwise
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
