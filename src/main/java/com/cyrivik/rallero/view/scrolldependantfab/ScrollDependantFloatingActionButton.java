/*
 * A floating action button that hides while a RecyclerView scrolls down and comes back when it
 * scrolls up. ScrollListener is an inner, non-static class, so its hide and show calls act on the
 * button that created it. Each scroll event first goes to an optional delegate listener. Then, if
 * the vertical movement is large enough, the button is toggled and an optional callback is told. A
 * pixel threshold is loaded from a dimension resource when the button is constructed.
 */
package com.cyrivik.rallero.view.scrolldependantfab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyrivik.rallero.R;

import app.shared.core.ui.scroll.BaseScrollListener;
import app.shared.core.ui.scroll.ScrollCallback;

public class ScrollDependantFloatingActionButton extends FloatingActionButton {

    /**
     * Pixel offset from the fab_scroll_threshold dimension; getDimensionPixelOffset truncates the
     * scaled value to an int.
     */
    public final int scrollThreshold;

    public ScrollDependantFloatingActionButton(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs);
        scrollThreshold = getResources().getDimensionPixelOffset(R.dimen.fab_scroll_threshold);
    }

    public class ScrollListener extends BaseScrollListener {

        /**
         * Optional. When set, it gets every scroll event before the button reacts, so another
         * listener can keep working alongside this one.
         */
        public RecyclerView.OnScrollListener delegate;
        public ScrollCallback callback;

        /**
         * Each instance is tied to the enclosing button (button.new ScrollListener()).
         */
        public ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(
                final RecyclerView recyclerView,
                final int newState
        ) {
            if (delegate != null) {
                delegate.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(
                final RecyclerView recyclerView,
                final int dx,
                final int dy
        ) {
            if (delegate != null) {
                delegate.onScrolled(recyclerView, dx, dy);
            }

            // Only movement strictly larger in magnitude than minDelta acts, so small jitters and
            // a dy of exactly minDelta change nothing. Positive dy hides the button and negative
            // dy shows it. The callback fires on every qualifying event, even when the button is
            // already in that state.
            if (Math.abs(dy) > minDelta) {
                if (dy > 0) {
                    // Scroll down
                    hide();

                    if (callback != null) {
                        callback.onHide();
                    }
                } else {
                    // Scroll up
                    show();

                    if (callback != null) {
                        callback.onShow();
                    }
                }
            }
        }

    }

}
