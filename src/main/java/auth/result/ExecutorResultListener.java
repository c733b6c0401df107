package auth.result;

import com.okta.oidc.AuthenticationResultHandler;
import com.okta.oidc.clients.web.SyncWebAuthClient;
import com.okta.oidc.results.Result;

import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;

/**
 * Listener that hands the result to the web auth client on the given executor,
 * unless the executor has been shut down.
 */
public final class ExecutorResultListener implements AuthenticationResultHandler.AuthResultListener {
    /**
     * The callback runs on this executor's thread, not on the thread that posts the result.
     */
    public final ExecutorService executor;
    public final BiConsumer<Result, AuthenticationResultHandler.ResultType> listener;
    public final SyncWebAuthClient webAuthClient;

    /**
     * Instantiates a new Web auth client state listener.
     *
     * @param listener the client's result listener ({@code postResult(result, type)}) to run the callback via {@link ExecutorService}
     * @param webAuthClient {@link SyncWebAuthClient} for underlying functionality
     * @param executor   {@link ExecutorService}  to run the callback on
     */
    public ExecutorResultListener(SyncWebAuthClient webAuthClient,
                                  ExecutorService executor,
                                  BiConsumer<Result, AuthenticationResultHandler.ResultType> listener) {
        this.webAuthClient = webAuthClient;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void postResult(final AuthenticationResultHandler.StateResult result, final AuthenticationResultHandler.ResultType type) {
        // Once the executor is shut down the result is dropped without notice, and the listener is
        // never called.
        if (!executor.isShutdown()) {
            // The result waits in the shared handler for the client's own callback, which on the
            // executor processes it, resets the client's state and passes it to the listener.
            AuthenticationResultHandler.handler().mCachedResult = result;
            AuthenticationResultHandler.handler().mCachedResultType = type;
            webAuthClient.registerCallbackIfInterrupt(null, listener == null ? null : listener::accept, executor);
        }
    }
}
