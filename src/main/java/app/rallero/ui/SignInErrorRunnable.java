/*
 * When run, shows an internal error on the sign-in screen with a fixed authentication message; the
 * email it was built with plays no part in the message.
 */
package app.rallero.ui;

import com.cyrivik.rallero.activity.SignInActivity;

public final class SignInErrorRunnable implements Runnable {
    private final SignInActivity activity;
    private final String email;

    public SignInErrorRunnable(SignInActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void run() {
        activity.showInternalError("Authentication Error");
    }
}
