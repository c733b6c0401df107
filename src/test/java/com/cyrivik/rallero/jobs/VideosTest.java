/*
 * Checks the home videos list and the player screen against ApiStub. The test waits for the list's
 * six texts, taps a video, waits until the player's time index has grown, and checks the share
 * intent. It then closes the player and reads the analytics library's local event database for the
 * watched-duration event. tracked reads that database afresh on each call, so it can be polled
 * until the event is queued.
 */
package com.cyrivik.rallero.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrivik.rallero.AppHost;
import com.cyrivik.rallero.AppTestRunner;
import com.cyrivik.rallero.activity.MainActivity;
import com.cyrivik.rallero.activity.YoutubePlayerActivity;
import com.cyrivik.rallero.fragment.HomeYoutubeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** The home videos (GET /videos) and the player screen: it plays the video, shares it and records how long it was watched. */
@RunWith(AppTestRunner.class)
public class VideosTest {
    private AppHost host;

    /** The properties of the last event of that name in the analytics library's outgoing queue, or null. */
    private static JSONObject tracked(String event) throws Exception {
        // The analytics library queues its events in this database; until the file exists, nothing
        // has been tracked.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel");
        if (!file.exists()) return null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        JSONObject found = null;
        try (Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) {
                JSONObject data = new JSONObject(rows.getString(0));
                // Later matches overwrite earlier ones, so the last event with that name wins.
                if (event.equals(data.getString("event"))) found = data.getJSONObject("properties");
            }
        } finally {
            db.close();
        }
        return found;
    }

    @Test
    public void videoOpensThePlayerWhichPlaysSharesAndRecordsTheWatchedTime() throws Exception {
        host = AppHost.boot();
        MainActivity main = host.signIn("alice@rallero.test");
        HomeYoutubeFragment videos = host.homeTab(main, 2);
        // Two videos with three texts each: the title, the Views label and the count.
        host.runUntil(() -> AppHost.texts(videos.mRecyclerView).size() == 6, 20000);
        assertEquals(Arrays.asList("Northern Lights - official video", "Views", "182K", "Paper Harbour (acoustic)", "Views", "40,512"),
                AppHost.texts(videos.mRecyclerView));

        host.tap(videos.mRecyclerView, "Paper Harbour (acoustic)");
        YoutubePlayerActivity player = (YoutubePlayerActivity) host.follow();
        host.runUntil(() -> player.maxTimeIndex > 2000, 60000);
        assertTrue(AppHost.texts(player.getWindow()).containsAll(Arrays.asList("Paper Harbour (acoustic)", "40,512", "\u25B6 pH8rT3wYz0m")));

        player.mShareFloatingActionButton.performClick();
        // The share button starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Paper Harbour (acoustic) https://www.youtube.com/watch?v=pH8rT3wYz0m", share.getStringExtra(Intent.EXTRA_TEXT));

        player.onBackPressed();
        // Read before the player is destroyed; the integer division drops the remainder, so an
        // index of 2300 gives 2.
        int watched = player.maxTimeIndex / 1000;
        // The player's controller is the last one; taking it through destroy makes the player
        // record the watched time.
        host.controllers.get(host.controllers.size() - 1).pause().stop().destroy();
        // The lambda cannot throw a checked exception, so a failure to read the queue becomes an
        // AssertionError.
        host.runUntil(() -> { try { return tracked("Watched Duration of Video") != null; } catch (Exception e) { throw new AssertionError(e); } }, 20000);
        JSONObject props = tracked("Watched Duration of Video");
        assertEquals("pH8rT3wYz0m", props.getString("Youtube ID"));
        // The property is stored as text, so the divided value is compared as a string.
        assertEquals(String.valueOf(watched), props.getString("Max Time Index Viewed"));
    }
}
