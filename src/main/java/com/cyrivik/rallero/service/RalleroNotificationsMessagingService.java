package com.cyrivik.rallero.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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

import f.h.b.f_2;
import f.h.b.g_2;

import java.util.ArrayList;

/**
 * Shows an incoming push message in this priority order: synch details, then the data title and
 * body, then the notification payload.
 */
public class RalleroNotificationsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        q.a.a.b.a("From: " + remoteMessage.getFrom());

        SynchNotificationDetails synchNotificationDetails = null;
        SimpleNotificationTitleAndBody simpleNotificationTitleAndBody = null;

        // check if message contains a data payload with the synch details and an "aps" alert
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            q.a.a.b.a("Message data payload: " + remoteMessage.getData());

            // Synch details are built only when account_id, synch_id, work_id and the alert inside
            // "aps" are all non-empty. Otherwise they stay null.
            String accountId = remoteMessage.getData().get("account_id");
            String synchId = remoteMessage.getData().get("synch_id");
            String workId = remoteMessage.getData().get("work_id");
            String aps = remoteMessage.getData().get("aps");

            NotificationAlert notificationAlert = null;
            // A missing or empty "aps" leaves notificationAlert null, so no synch details are
            // built.
            if (!TextUtils.isEmpty(aps)) {
                notificationAlert = h.h.a.b.a.o().d(aps, NotificationAlert.class);
            }

            if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(synchId) && !TextUtils.isEmpty(workId) && (notificationAlert != null) && !TextUtils.isEmpty(notificationAlert.alert)) {

                synchNotificationDetails = new SynchNotificationDetails(accountId, synchId, workId, notificationAlert.alert);
            }
        }

        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            // Title and body are read even when synch details exist, but they are used only if the
            // synch branch is skipped.
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                simpleNotificationTitleAndBody = new SimpleNotificationTitleAndBody(title, body);
            }
        }

        if (synchNotificationDetails != null) {

            // check if there is an activity showing and so display snackbar
            boolean activityVisible = RalleroApplication.instance.activityTracker.currentActivity != null && !RalleroApplication.instance.activityTracker.currentActivity.isDestroyed() && !RalleroApplication.instance.activityTracker.currentActivity.isFinishing();
            // A destroyed or finishing activity counts as not visible, so the message falls back
            // to a system notification.
            if (activityVisible) {

                SynchSnackbarActivity synchSnackbarActivity = RalleroApplication.instance.activityTracker.currentActivity;

                // make sure comes from active account
                UserAccount activeAccount = RalleroApplication.instance.userSession.activeAccount;
                // The active account is used only if its id matches and it has publishing rights.
                // Otherwise the first account with a matching id is used. Ids compare
                // case-insensitively, and nothing is shown when no id matches.
                ArrayList<UserAccount> userAccounts = RalleroApplication.instance.userSession.user.accounts;
                // if active account id and rights is right one then display message
                if (activeAccount.id.equalsIgnoreCase(synchNotificationDetails.accountId) && (activeAccount.getRightsType() == UserAccount.RightsType.PUBLISHING)) {

                    synchSnackbarActivity.showSynchNotification(synchNotificationDetails, activeAccount);
                } else {

                    // otherwise find the account the message is for and use it
                    for (int accountIndex = 0; accountIndex < userAccounts.size(); accountIndex++) {

                        UserAccount userAccount = userAccounts.get(accountIndex);

                        if (userAccount.id.equalsIgnoreCase(synchNotificationDetails.accountId)) {

                            synchSnackbarActivity.showSynchNotification(synchNotificationDetails, userAccount);
                            break;
                        }
                    }
                }

            } else {

                // build the notification intent
                Intent notifyIntent = new Intent(this, SplashActivity.class);
                // Tapping the notification delivers the details to SplashActivity.
                notifyIntent.putExtra("synch_notification_details", synchNotificationDetails);
                // NEW_TASK is needed to start an activity from a service. CLEAR_TASK clears the
                // existing task first.
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Request code 0 is shared with showNotification. FLAG_UPDATE_CURRENT makes the
                // newest extras replace older ones, and ONE_SHOT lets the intent fire only once.
                PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                // build the large icon from bitmap
                Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_large);

                g_2 notificationBuilder = createNotificationBuilder();
                notificationBuilder.e(getString(R.string.notification_synch_title).toUpperCase());
                notificationBuilder.d(synchNotificationDetails.message);
                notificationBuilder.m.tickerText = g_2.b(synchNotificationDetails.message);
                f_2 bigStyle = new f_2();
                bigStyle.a(synchNotificationDetails.message);
                notificationBuilder.f(bigStyle);

                // Below Android 8.1 the icon is scaled down to the compat maximum, keeping its
                // aspect ratio.
                if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    Context context = notificationBuilder.a;
                    Resources res = context.getResources();
                    int maxSize = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                    int maxHeight = res.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                    if (largeIcon.getWidth() > maxSize || largeIcon.getHeight() > maxHeight) {

                        // Math.max(1, ...) prevents division by zero. Example: a 512x256 icon with
                        // a 128x128 limit gives min(0.25, 0.5) = 0.25, which yields 128x64.
                        double scale = Math.min((double) maxSize / (double) Math.max(1, largeIcon.getWidth()), (double) maxHeight / (double) Math.max(1, largeIcon.getHeight()));
                        largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil((double) largeIcon.getWidth() * scale), (int) Math.ceil((double) largeIcon.getHeight() * scale), true);
                    }
                }

                notificationBuilder.g = largeIcon;
                notificationBuilder.f_4 = notifyPendingIntent;

                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 0 is used for every notification here, so a new one replaces the one already
                // shown.
                notificationManager.notify(0, notificationBuilder.a());
            }
        } else if (simpleNotificationTitleAndBody != null) {

            showNotification(simpleNotificationTitleAndBody.title, simpleNotificationTitleAndBody.body);
        }

        // check if message contains a notification payload
        else if (remoteMessage.getNotification() != null) {

            q.a.a.b.a("Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Shared setup for both notification paths. Each caller then adds its own content and intent.
     */
    public final g_2 createNotificationBuilder() {

        g_2 notificationBuilder = new g_2(this);
        notificationBuilder.m.icon = R.drawable.ic_notification_small;
        notificationBuilder.k = f.h.c.a.a(this, R.color.accent);
        notificationBuilder.m.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notificationBuilder.c(true);
        return notificationBuilder;
    }

    public final void showNotification(String title, String body) {

        // build the notification intent
        Intent notifyIntent = new Intent(this, SplashActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        g_2 notificationBuilder = createNotificationBuilder();
        // title is upper-cased, so it must not be null.
        notificationBuilder.e(title.toUpperCase());
        notificationBuilder.d(body);
        notificationBuilder.m.tickerText = g_2.b(body);
        f_2 bigStyle = new f_2();
        bigStyle.a(body);
        notificationBuilder.f(bigStyle);

        notificationBuilder.f_4 = notifyPendingIntent;

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.a());
    }
}
