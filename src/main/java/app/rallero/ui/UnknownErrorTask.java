package app.rallero.ui;

import com.okta.authn.sdk.resource.AuthenticationResponse;

/**
 * A task that runs when an unknown response occurs with sign-in authentication
 */
public final class UnknownErrorTask implements Runnable {
    public final AuthenticationCallbacks owner;
    public final AuthenticationResponse response;

    public UnknownErrorTask(AuthenticationCallbacks authenticationCallbacks, AuthenticationResponse authenticationResponse) {
        owner = authenticationCallbacks;
        response = authenticationResponse;
    }

    /**
     * Runs on the UI thread: dismisses the progress dialog and shows the shared error dialog for
     * the unknown status.
     */
    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        owner.activity.showInternalError(response.getStatusString());
    }
}
