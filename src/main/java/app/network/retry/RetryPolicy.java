/*
 * Contract for retry policies: a failure callback plus the remaining attempts and delay.
 */
package app.network.retry;

import com.octo.android.robospice.persistence.exception.SpiceException;

public interface RetryPolicy {
     void onRetry(SpiceException failure);


    int getAttempts();

    long getDelay();
}
