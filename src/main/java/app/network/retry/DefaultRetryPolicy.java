/*
 * Counts down three retry attempts with a 2500 ms delay; onRetry spends one attempt per failure,
 * and getAttempts and getDelay report what remains.
 */
package app.network.retry;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * 默认重试策略 【次数 3；延迟：2500毫秒】
 */
public class DefaultRetryPolicy implements RetryPolicy {
    public int attempts = 3;
    public long  delay = 2500L;
    public float backoffFactor = 1.0F;

    public DefaultRetryPolicy() {
        this.attempts = 3;
        this.delay = 2500L;
        this.backoffFactor = 1.0F;
    }

    @Override
    public void onRetry(SpiceException failure) {
        --this.attempts;
        // Scaled by backoffFactor; at 1.0 a 2500 ms delay stays 2500.
        this.delay =  (long)((float)this.delay * this.backoffFactor);
    }

    @Override
    public int getAttempts() {
        return this.attempts;
    }

    @Override
    public long getDelay() {
        return this.delay;
    }
}
