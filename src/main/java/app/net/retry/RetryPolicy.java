package app.net.retry;

import app.insights.base.NetworkErrorActivity;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

import java.util.HashSet;

/**
 * A failure whose status code is in retryCodes ends retrying at once; any other failure spends one
 * of three retries and keeps the 2500 ms delay.
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public int remainingRetries = 3;
    public long timeoutMs = 2500;

    public HashSet<Integer> retryCodes = new HashSet<>();

    public RetryPolicy(int... retryCodes) {
        for(int code : retryCodes) {
            this.retryCodes.add(code);
        }
    }
    @Override
    public void retry(SpiceException failure) {
        int code = NetworkErrorActivity.getErrorStatusCode(failure);
        // Stop retrying if we got a retry code
        if(retryCodes.contains(code)) {
           remainingRetries = 0;
           timeoutMs = 0;
        } else {
            remainingRetries--;
            timeoutMs *= 1f;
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
