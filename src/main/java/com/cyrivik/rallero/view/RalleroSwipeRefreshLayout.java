package com.cyrivik.rallero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrivik.rallero.R;

import f.u.a.e_2;

/**
 * Custom version of {@link e_2 SwipeRefreshLayout}
 * with custom trigger distance
 */
public class RalleroSwipeRefreshLayout extends e_2 {

    public RalleroSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The dimension is truncated to whole pixels; the accent color is the only progress color.
        int triggerDistance = (int) (getContext().getResources().getDimension(R.dimen.swipe_refresh_layout_trigger_distance));
        setDistanceToTriggerSync(triggerDistance);
        setColorSchemeResources(R.color.accent);
    }
}
