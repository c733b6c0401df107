/*
 * Completes a sync-notification toggle on the settings screen. A successful request persists the
 * new state and records an analytics event, while an error rolls the switch back to its previous
 * position. An authentication failure also rolls the switch back and sends the user to sign in.
 */
package app.rallero.ui;

import app.network.request.TokenRefreshingExecutor;
import app.common.utils.AppUtils;
import app.prefs.AppPrefs;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * Handles callback from the synch notifications changes request
 */
public class NotificationSettingCallback implements TokenRefreshingExecutor.Callback<Void> {
    public final SettingsActivity activity;
    public final boolean enabled;

    public NotificationSettingCallback(SettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onError(SpiceException f) {
        // The listener is detached while the switch is reset, because setChecked would otherwise
        // fire NotificationToggleListener and send a new request; a fresh listener is attached
        // afterwards.
        activity.mSynchNotificationsSwitch.setOnCheckedChangeListener(null);
        activity.mSynchNotificationsSwitch.setChecked(!enabled);
        activity.mSynchNotificationsSwitch.setOnCheckedChangeListener(new NotificationToggleListener(activity));
        activity.dismissProgressDialog();
        activity.showErrorDialog(f, false);
    }

    @Override
    public void onSuccess(Void response) {
        // The preference is written only after the server has accepted the change.
        AppPrefs.putBooleanPref("notification_setting", enabled);
        activity.dismissProgressDialog();
        if (enabled) {
            AppUtils.trackEvent("Enable Notifications", null);
        } else {
            AppUtils.trackEvent("Disable Notifications", null);
        }
    }

    @Override
    public void onAuthFailed() {
        activity.mSynchNotificationsSwitch.setOnCheckedChangeListener(null);
        activity.mSynchNotificationsSwitch.setChecked(!enabled);
        activity.redirectToSignIn();
    }
}
