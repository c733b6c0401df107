package app.net.retry;

import app.insights.base.NetworkErrorActivity;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

import java.util.HashSet;

/**
 * A failure whose status code is in noRetryCodes ends retrying at once; any other failure spends one
 * of three retries and keeps the 2500 ms delay.
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public int remainingRetries = DEFAULT_RETRY_COUNT;
    public long timeoutMs = DEFAULT_DELAY_BEFORE_RETRY;

    public HashSet<Integer> noRetryCodes = new HashSet<>();

    public RetryPolicy(int... noRetryCodes) {
        for(int code : noRetryCodes) {
            this.noRetryCodes.add(code);
        }
    }
    @Override
    public void retry(SpiceException failure) {
        int code = NetworkErrorActivity.getErrorStatusCode(failure);
        // Stop retrying if we got a no-retry code
        if(noRetryCodes.contains(code)) {
           remainingRetries = 0;
           timeoutMs = 0;
        } else {
            remainingRetries--;
            timeoutMs *= DEFAULT_BACKOFF_MULT;
        }

        super.retry(failure);
    }

    /**
     * Returns the number of remaining attempts.
     */
    @Override
    public int getRetryCount() {
        return remainingRetries;
    }

    /**
     * Returns the delay of time in ms between attempts.
     *
     * @return the delay in ms
     */
    @Override
    public long getDelayBeforeRetry() {
        return timeoutMs;
    }
}
