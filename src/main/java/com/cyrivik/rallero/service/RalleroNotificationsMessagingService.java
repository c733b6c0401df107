/*
 * Receives push messages and turns each one into either an in-app snackbar or a system
 * notification. The data payload is read twice: once for a synch message (account_id, synch_id,
 * work_id and an "aps" JSON whose alert text is non-empty), and once for a title and body pair. A
 * synch message takes priority over a title and body pair, which in turn takes priority over the
 * message's own notification payload, so only one of them is shown. A synch message goes to the
 * current activity's snackbar when that activity is still alive; otherwise it becomes a
 * notification that opens SplashActivity with the details attached.
 */
package com.cyrivik.rallero.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.model.notification.NotificationAlert;
import com.cyrivik.rallero.model.notification.SimpleNotificationTitleAndBody;
import com.cyrivik.rallero.model.notification.SynchNotificationDetails;

import app.insights.base.SynchSnackbarActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.shared.library.security.CipherFactory;

import timber.log.Timber;

import java.util.ArrayList;

public class RalleroNotificationsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Timber.d("From: " + remoteMessage.getFrom());

        // At most one of these is acted on below, and each stays null unless all of its fields are
        // present.
        SynchNotificationDetails synchNotificationDetails = null;
        SimpleNotificationTitleAndBody simpleNotificationTitleAndBody = null;

        // check if message contains a data payload with the synch details and an "aps" alert
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Timber.d("Message data payload: " + remoteMessage.getData());

            String accountId = remoteMessage.getData().get("account_id");
            String synchId = remoteMessage.getData().get("synch_id");
            String workId = remoteMessage.getData().get("work_id");
            String aps = remoteMessage.getData().get("aps");

            NotificationAlert notificationAlert = null;
            if (!TextUtils.isEmpty(aps)) {
                // If aps is not valid JSON for NotificationAlert, Gson throws and the rest of this
                // method does not run.
                notificationAlert = CipherFactory.getGson().fromJson(aps, NotificationAlert.class);
            }

            // All four values must be non-empty; for example, a payload without work_id falls
            // through to the title and body check instead.
            if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(synchId) && !TextUtils.isEmpty(workId) && (notificationAlert != null) && !TextUtils.isEmpty(notificationAlert.alert)) {

                synchNotificationDetails = new SynchNotificationDetails(accountId, synchId, workId, notificationAlert.alert);
            }
        }

        // Runs even when a synch message was found; the if/else chain below decides which of the
        // two is used.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                simpleNotificationTitleAndBody = new SimpleNotificationTitleAndBody(title, body);
            }
        }

        if (synchNotificationDetails != null) {

            // check if there is an activity showing and so display snackbar
            boolean activityVisible = RalleroApplication.instance.activityTracker.currentActivity != null && !RalleroApplication.instance.activityTracker.currentActivity.isDestroyed() && !RalleroApplication.instance.activityTracker.currentActivity.isFinishing();
            // The activity counts as visible when the tracked activity is set and is neither
            // finishing nor destroyed; no other foreground state is checked.
            if (activityVisible) {

                SynchSnackbarActivity synchSnackbarActivity = RalleroApplication.instance.activityTracker.currentActivity;

                // make sure comes from active account
                UserAccount activeAccount = RalleroApplication.instance.appState.activeAccount;
                // Requires appState.activeAccount and user.accounts to be set at this point.
                ArrayList<UserAccount> userAccounts = RalleroApplication.instance.appState.user.accounts;
                // if active account id and rights is right one then display message
                if (activeAccount.id.equalsIgnoreCase(synchNotificationDetails.accountId) && (activeAccount.getRightsType() == UserAccount.RightsType.PUBLISHING)) {

                    // The active account is used only when its id matches and it has publishing
                    // rights. A matching active account with NR rights falls through to the loop
                    // below, which finds it again in the list and shows the snackbar with it.
                    synchSnackbarActivity.showSynchSnackbar(synchNotificationDetails, activeAccount);
                } else {

                    // otherwise find the account the message is for and use it
                    for (int accountIndex = 0; accountIndex < userAccounts.size(); accountIndex++) {

                        UserAccount userAccount = userAccounts.get(accountIndex);

                        // Ids are compared case-insensitively and the first match wins; if no
                        // account matches, no snackbar is shown.
                        if (userAccount.id.equalsIgnoreCase(synchNotificationDetails.accountId)) {

                            synchSnackbarActivity.showSynchSnackbar(synchNotificationDetails, userAccount);
                            break;
                        }
                    }
                }

            } else {

                // build the notification intent
                Intent notifyIntent = new Intent(this, SplashActivity.class);
                // SynchNotificationDetails is Parcelable, so it can travel in the intent and be
                // read back by SplashActivity under this key.
                notifyIntent.putExtra("synch_notification_details", synchNotificationDetails);
                // Starts SplashActivity in a fresh task, clearing the app's existing task.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // showNotification uses the same request code and target, and intent matching
                // ignores extras, so FLAG_UPDATE_CURRENT makes both paths share one PendingIntent
                // carrying the latest extras; FLAG_ONE_SHOT lets it fire only once.
                PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // build the large icon from bitmap
                Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_large);

                NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
                // The title comes from a string resource and is upper-cased using the default
                // locale.
                notificationBuilder.setContentTitle(getString(R.string.notification_synch_title).toUpperCase());
                notificationBuilder.setContentText(synchNotificationDetails.message);
                notificationBuilder.setTicker(synchNotificationDetails.message);
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.bigText(synchNotificationDetails.message);
                notificationBuilder.setStyle(bigStyle);

                // Below Android 8.1 setLargeIcon scales the icon down to the compat maximum,
                // keeping its aspect ratio.
                notificationBuilder.setLargeIcon(largeIcon);
                notificationBuilder.setContentIntent(notifyPendingIntent);

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 0 is also used by showNotification, so each new notification replaces the one
                // shown before it.
                notificationManager.notify(0, notificationBuilder.build());
            }
        } else if (simpleNotificationTitleAndBody != null) {

            // Reached only when no complete synch message was found in the data payload.
            showNotification(simpleNotificationTitleAndBody.title, simpleNotificationTitleAndBody.body);
        }

        // check if message contains a notification payload
        else if (remoteMessage.getNotification() != null) {

            // Last fallback, used when the data payload had neither usable form; the title may be
            // null here, and showNotification allows for that.
            Timber.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Common settings for both notification paths: small icon, accent colour, default sound and
     * vibration, and removal when tapped. The builder is created without a channel id.
     */
    public final NotificationCompat.Builder createNotificationBuilder() {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_small);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.accent));
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        notificationBuilder.setAutoCancel(true);
        return notificationBuilder;
    }

    /**
     * Posts a plain notification that opens SplashActivity without extras; the body serves as
     * content text, ticker and expanded text.
     */
    public final void showNotification(String title, String body) {

        // build the notification intent
        Intent notifyIntent = new Intent(this, SplashActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = createNotificationBuilder();
        // title is upper-cased; a message may come without one.
        notificationBuilder.setContentTitle(title != null ? title.toUpperCase() : null);
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(body);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(body);
        notificationBuilder.setStyle(bigStyle);

        notificationBuilder.setContentIntent(notifyPendingIntent);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
