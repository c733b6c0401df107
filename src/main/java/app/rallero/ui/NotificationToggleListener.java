/*
 * Sends the switch's new notification state, together with the activity's fcmToken, to the server
 * each time the switch changes.
 */
package app.rallero.ui;

import android.widget.CompoundButton;

import app.network.request.PostSetNotificationsRequest;
import app.network.request.TokenRefreshingExecutor;
import com.cyrivik.rallero.activity.SettingsActivity;
import com.cyrivik.rallero.model.api.SetNotificationDetails;

/**
 * Sends request to set user synch notification settings when their value is changed
 */
public class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public NotificationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // NotificationSettingCallback dismisses this dialog on success or error, and it receives
        // isChecked so it can keep or roll back this exact value.
        activity.showProgressDialog();
        final SetNotificationDetails setNotifData = new SetNotificationDetails(activity.fcmToken, isChecked);
        new TokenRefreshingExecutor<Void>().execute(activity.spiceManager, new PostSetNotificationsRequest(setNotifData), new NotificationSettingCallback(activity, isChecked));
    }
}
