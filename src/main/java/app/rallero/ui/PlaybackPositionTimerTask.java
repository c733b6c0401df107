package app.rallero.ui;

import android.os.RemoteException;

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
        // Skipped while fullscreen or before a player exists. maxTimeIndex stays unchanged then.
        if (activity.fullscreen || activity.player == null)
            return;

        int newTime;
        try {
            newTime = ((h.h.a.c.a.h.l_2) activity.player).b.s();
        } catch (RemoteException exception) {
            // Rethrown unchecked. On a Timer thread, an uncaught exception ends that Timer.
            throw new h.h.a.c.a.h.j_2(exception);
        }

        // Only ever raises maxTimeIndex, so seeking back never lowers it. The position is read
        // again, so the stored value can exceed newTime.
        if (newTime > activity.maxTimeIndex) {
            int time;
            try {
                time = ((h.h.a.c.a.h.l_2) activity.player).b.s();
            } catch (RemoteException exception) {
                throw new h.h.a.c.a.h.j_2(exception);
            }
            activity.maxTimeIndex = time;
        }
    }
}
