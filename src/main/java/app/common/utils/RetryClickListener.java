/*
 * Turns a view click into a retry: each click calls onRetry, and a null listener makes clicks do
 * nothing.
 */
package app.common.utils;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final RetryListener listener;

    public RetryClickListener(RetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRetry();
        }
    }
}
