package auth.result;

import com.okta.oidc.AuthenticationResultHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The type CountDownLatch state listener.
 */
public final class ResultLatchListener implements AuthenticationResultHandler.AuthResultListener {
    public final AtomicReference<AuthenticationResultHandler.StateResult> stateRef;
    public final CountDownLatch latch;

    /**
     * Construct the state listener
     *
     * @param stateRef Reference to the result
     * @param latch    Latch to countdown
     */
    public ResultLatchListener(AtomicReference<AuthenticationResultHandler.StateResult> stateRef, CountDownLatch latch) {
        this.latch = latch;
        this.stateRef = stateRef;
    }

    @Override
    public void postResult(AuthenticationResultHandler.StateResult result, AuthenticationResultHandler.ResultType type) {
        // The result is stored before the count-down, so a thread released from await sees it.
        stateRef.set(result);
        // Each call overwrites the stored result, and the type argument is ignored.
        latch.countDown();
    }
}
