package app.rallero.ui;

import com.cyrivik.rallero.activity.SignInActivity;

/**
 * When run, shows a fixed "Authentication Error" on the sign-in screen.
 */
public final class SignInErrorRunnable implements Runnable {
    private final SignInActivity activity;
    private final String message;

    public SignInErrorRunnable(SignInActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.showInternalError("Authentication Error");
    }
}
