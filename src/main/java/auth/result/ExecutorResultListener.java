package auth.result;

import com.okta.oidc.AuthenticationResultHandler;
import com.okta.oidc.clients.web.SyncWebAuthClientImpl;

import java.util.concurrent.ExecutorService;

/**
 * Listener that hands the result to the web auth client on the given executor,
 * unless the executor has been shut down.
 */
public final class ExecutorResultListener implements AuthenticationResultHandler.AuthResultListener {
    /**
     * The callback runs on this executor's thread, not on the thread that posts the result.
     */
    public final ExecutorService executor;
    public final SyncWebAuthClientImpl.ResultListener listener;
    public final SyncWebAuthClientImpl webAuthClient;

    /**
     * Instantiates a new Web auth client state listener.
     *
     * @param listener {@link SyncWebAuthClientImpl.ResultListener} to run the callback via {@link ExecutorService}
     * @param webAuthClient {@link SyncWebAuthClientImpl} for underlying functionality
     * @param executor   {@link ExecutorService}  to run the callback on
     */
    public ExecutorResultListener(SyncWebAuthClientImpl webAuthClient,
                                  ExecutorService executor,
                                  SyncWebAuthClientImpl.ResultListener listener) {
        this.webAuthClient = webAuthClient;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void postResult(final AuthenticationResultHandler.StateResult result, final AuthenticationResultHandler.ResultType type) {
        // Once the executor is shut down the result is dropped without notice, and the listener is
        // never called.
        if (!executor.isShutdown()) {
            // Type, result and listener are passed on unchanged; nothing is checked for null here.
            executor.execute(() -> webAuthClient.a(type, result, listener));
        }
    }
}
