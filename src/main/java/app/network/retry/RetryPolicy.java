package app.network.retry;

import app.network.failure.Failure;

/**
 * getAttempts and getDelay report current state, which onRetry may change between retries.
 */
public interface RetryPolicy {
     void onRetry(Failure failure);


    int getAttempts();

    long getDelay();
}
