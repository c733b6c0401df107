package auth.result;

import com.okta.oidc.RequestCallback;

/**
 * Reports success with the given status to the callback, if there is one.
 */
public final class SuccessCallbackRunnable implements Runnable {
    public final RequestCallback callback;
    public final int status;

    public SuccessCallbackRunnable(RequestCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    public void run() {
        // With a null callback, running this does nothing and the status is dropped.
        if (callback != null) {
            callback.onSuccess(status);
        }
    }
}
