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
     * Each run dismisses the progress dialog and posts another task with the same owner and
     * response.
     */
    @Override
    public void run() {
        owner.activity.dismissProgressDialog();
        owner.activity.runOnUiThread(new UnknownErrorTask(owner, response));
    }
}
