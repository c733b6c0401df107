/*
 * Single callback for a user's request to retry a failed action.
 */
package app.common.utils;

public interface RetryListener {
    void onRetry();
}
