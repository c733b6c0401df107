/*
 * Starts sign-out when its confirmation dialog button is pressed: it records the tap, shows
 * progress and sends the logout request, leaving the rest to SignOutCallback.
 */
package app.rallero.ui;

import app.network.request.PostLogoutRequest;
import app.common.utils.AppUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.octo.android.robospice.request.CachedSpiceRequest;

/**
 * Handles sign out of the user, including sending sign out request to backend server
 */
public class SignOutListener implements MaterialDialog.SingleButtonCallback {
    public final SettingsActivity activity;

    public SignOutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        AppUtils.trackEvent("Tapped Sign Out", null);
        activity.showProgressDialog();
        // The request is wrapped with a null cache key and a zero cache duration.
        activity.spiceManager.execute(new CachedSpiceRequest<>(new PostLogoutRequest(), null, 0L), new SignOutCallback(activity));
    }
}
