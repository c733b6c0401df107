/*
 * Drives incoming push messages through the app's Firebase messaging service and checks what each
 * one produces. Each test boots the app through AppHost, usually signs in, and passes a
 * RemoteMessage to the service with deliver. While MainActivity is in front, a synch message shows
 * its snackbar, and the snackbar action opens SynchDetailsActivity for the message's synch id,
 * changing the active account first when the message names a different one. While the app is
 * stopped, and for plain title/body data, a system notification is posted instead, and its content
 * intent targets SplashActivity. latestNotification reads whatever was last posted under id 0, so
 * later deliveries replace what earlier checks saw.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.R;
import com.cyrivik.rallero.RalleroApplication;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.SplashActivity;
import com.cyrivik.rallero.activity.SynchDetailsActivity;
import com.cyrivik.rallero.model.api.UserAccount;
import com.cyrivik.rallero.service.RalleroNotificationsMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Push messages handed to the app's Firebase service as the device's Play services would, in front and in the background. */
@RunWith(AppTestRunner.class)
public class NotificationsTest {
    /**
     * Travels inside the "aps" JSON that synchMessage builds, and the tests expect it unchanged as
     * both the snackbar text and the notification body.
     */
    private static final String ALERT = "Morning Run (advert) is now in progress";
    /**
     * These are view ids from the Material library's Snackbar layout, used to reach the text view
     * and the action button inside main.snackbar's view.
     */
    private static final int SNACKBAR_TEXT = com.google.android.material.R.id.snackbar_text;
    private static final int SNACKBAR_ACTION = com.google.android.material.R.id.snackbar_action;
    /**
     * Each test assigns a newly booted host here, so no state is carried from one test to the next
     * through this field.
     */
    private AppHost host;

    @Test
    public void synchMessageInFrontShowsSnackbarWhoseShowOpensThatSynch() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        // No host.run comes between delivery and the assertion, so the snackbar must already be
        // showing by the time onMessageReceived returns.
        deliver(synchMessage());
        assertTrue(main.snackbar.isShown());
        assertEquals(ALERT, ((TextView) main.snackbar.getView().findViewById(SNACKBAR_TEXT)).getText().toString());
        main.snackbar.getView().findViewById(SNACKBAR_ACTION).performClick();
        // await returns the details screen started by the action, and run then advances the host
        // so the synch's fields are filled before they are read.
        SynchDetailsActivity details = host.await(SynchDetailsActivity.class, 1000);
        host.run(2000);
        assertEquals("S-502", details.mSynchIdTextView.getText().toString());
        assertEquals("United Kingdom", details.mTerritoryTextView.getText().toString());
    }

    @Test
    public void synchMessageForAnotherAccountSwitchesToItBeforeOpeningTheSynch() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        // the user switches to the performer account on the Accounts tab
        main.mBottomNavigation.setCurrentItem(3);
        host.run(1500);
        ListView accounts = ((StickyListHeadersListView) main.findViewById(R.id.accounts_list_view)).getWrappedList();
        // Scans the wrapped list for the UserAccount whose id is NR-200 and clicks it; header rows
        // and other non-account items are skipped by the instanceof check.
        for (int i = 0; i < accounts.getCount(); i++) {
            Object item = accounts.getItemAtPosition(i);
            if (item instanceof UserAccount && ((UserAccount) item).id.equals("NR-200")) accounts.performItemClick(accounts.getChildAt(i), i, i);
        }
        host.run(1500);
        // This confirms the switch took effect, so the message's account_id (PUB-100) now differs
        // from the active account and the switching path is exercised.
        assertEquals("NR-200", RalleroApplication.instance.appState.activeAccount.id);

        deliver(synchMessage());
        main.snackbar.getView().findViewById(SNACKBAR_ACTION).performClick();
        // The action finishes the current MainActivity, and a new instance is awaited in its place
        // with PUB-100 active.
        assertTrue(main.isFinishing());
        MainActivity switched = host.await(MainActivity.class, 1000);
        assertEquals("PUB-100", RalleroApplication.instance.appState.activeAccount.id);
        assertEquals("with the Synch tab", 4, switched.mBottomNavigation.getItemsCount());
        // The toast announces the account that the message switched to.
        assertEquals("Switched to Moreau Songs", AppHost.lastToast());
        SynchDetailsActivity details = host.await(SynchDetailsActivity.class, 1000);
        host.run(2000);
        assertEquals("S-502", details.mSynchIdTextView.getText().toString());
    }

    @Test
    public void synchMessageInBackgroundPostsNotificationThatOpensTheAppAtTheSplashAndLeadsToThatSynch() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        // Pauses and stops only the controller that holds main, so the app counts as being in the
        // background and the message produces a notification rather than a snackbar.
        for (ActivityController<? extends Activity> c : host.controllers) if (c.get() == main) c.pause().stop();
        deliver(synchMessage());
        Notification notification = latestNotification();
        // The title is upper-cased, and the alert from the aps JSON becomes the body.
        assertEquals("SYNCH UPDATE", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ALERT, notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the Intent that the PendingIntent wraps, and launching it on
        // SplashActivity stands in for the user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        host.launch(SplashActivity.class, tap);
        // A longer wait is allowed here because the splash screen has to hand over to MainActivity
        // before the synch can open.
        host.await(MainActivity.class, 6000);
        SynchDetailsActivity details = host.await(SynchDetailsActivity.class, 1000);
        host.run(2000);
        assertEquals("S-502", details.mSynchIdTextView.getText().toString());
    }

    @Test
    public void titleAndBodyMessageGivesSimpleNotificationThatOpensTheSplash() throws Exception {
        host = AppHost.boot();
        deliver(new RemoteMessage.Builder("rallero@fcm.googleapis.com")
                .addData("title", "Statements are out").addData("body", "Your Q2 statement is ready.").build());
        Notification notification = latestNotification();
        // The data title is shown upper-cased, so "Statements are out" becomes "STATEMENTS ARE
        // OUT", while the body is kept as sent.
        assertEquals("STATEMENTS ARE OUT", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your Q2 statement is ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // a notification payload with a body and no title
        deliver(new RemoteMessage.Builder("rallero@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.body", "New statements are ready.").build());
        // This second post replaces the first under id 0, so the notification read here is the
        // body-only one.
        notification = latestNotification();
        assertEquals("New statements are ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Because the payload has no title, the notification carries no title extra.
        assertNull(notification.extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * All three tests use this data message, which carries account, synch and work ids together
     * with an aps JSON object holding ALERT as its alert.
     */
    private static RemoteMessage synchMessage() {
        return new RemoteMessage.Builder("rallero@fcm.googleapis.com")
                .addData("account_id", "PUB-100").addData("synch_id", "S-502").addData("work_id", "W-1002")
                .addData("aps", "{\"alert\":\"" + ALERT + "\"}").build();
    }

    /** Firebase hands the message to the app's messaging service. */
    private static void deliver(RemoteMessage message) {
        // A new service is built on every call, and create runs its onCreate before
        // onMessageReceived is invoked directly on the test thread.
        Robolectric.buildService(RalleroNotificationsMessagingService.class).create().get().onMessageReceived(message);
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns the notification posted with id 0 and no tag; assertNotNull turns a
        // missing post into a clear test failure.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull("no notification", notification);
        return notification;
    }
}
