/*
 * A SwipeRefreshLayout whose pull distance for starting a refresh and whose spinner color both
 * come from app resources, set once when the view is built.
 */
package com.cyrivik.rallero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrivik.rallero.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Custom version of {@link SwipeRefreshLayout}
 * with custom trigger distance
 */
public class RalleroSwipeRefreshLayout extends SwipeRefreshLayout {

    public RalleroSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getDimension gives pixels as a float, and the cast drops the fraction; for example,
        // 120.7 becomes 120.
        setDistanceToTriggerSync((int) getContext().getResources().getDimension(R.dimen.swipe_refresh_layout_trigger_distance));
        setColorSchemeResources(R.color.accent);
    }
}
