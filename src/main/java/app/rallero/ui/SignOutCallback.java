/*
 * Finishes sign-out after the backend logout request returns. Success and failure are handled
 * alike, so the local sign-out always happens and a server error never keeps the user signed in.
 */
package app.rallero.ui;

import com.cyrivik.rallero.activity.SettingsActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Handles callback from application server sign out request
 */
public class SignOutCallback implements RequestListener {
    public final SettingsActivity activity;

    public SignOutCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFailure(SpiceException failure) {
        activity.dismissProgressDialog();
        SettingsActivity.signOut(activity);
    }

    @Override
    public void onRequestSuccess(Object data) {
        activity.dismissProgressDialog();
        SettingsActivity.signOut(activity);
    }
}
