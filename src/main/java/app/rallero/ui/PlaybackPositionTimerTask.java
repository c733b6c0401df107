/*
 * Runs on a timer, reads the player's current position and raises the activity's maxTimeIndex
 * whenever the player is further along, so the stored value never decreases.
 */
package app.rallero.ui;

import com.cyrivik.rallero.activity.YoutubePlayerActivity;

import java.util.TimerTask;

/**
 * Keeps the furthest playback position reached by the player.
 */
public class PlaybackPositionTimerTask extends TimerTask {
    private final YoutubePlayerActivity activity;

    public PlaybackPositionTimerTask(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped while fullscreen or while no player exists, leaving maxTimeIndex unchanged for
        // that tick.
        if (activity.fullscreen || activity.player == null)
            return;

        int newTime = activity.player.getCurrentTimeMillis();

        if (newTime > activity.maxTimeIndex) {
            activity.maxTimeIndex = activity.player.getCurrentTimeMillis();
        }
    }
}
