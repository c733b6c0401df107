// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a device-side
// service that no registry here serves: only the members this app calls, written from its callers.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The player fragment. initialize() reports success to the listener once the fragment's view
 * exists; its player shows the loaded video id as text and counts the play position from the
 * moment the video was loaded.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;
    private Player player;

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        this.listener = listener;
        if (screen != null) {
            new Handler(Looper.getMainLooper()).post(this::reportInitialized);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows the video id as text on black, unlike the YouTube fragment, which renders the
        // video itself.
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText("YouTube player");
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            reportInitialized();
        }
    }

    private void reportInitialized() {
        if (listener == null || screen == null) {
            return;
        }
        if (player != null) {
            player.release();
        }
        player = new Player();
        // Always passes false for wasRestored, unlike the YouTube player, which passes true when
        // the player was restored from saved state.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
        }
        screen = null;
        super.onDestroyView();
    }

    private final class Player implements YouTubePlayer {
        private volatile String videoId;
        private volatile long startedAt;
        private volatile int startMillis;
        private volatile boolean released;
        private volatile int releasedAt;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            this.videoId = videoId;
            this.startMillis = timeMillis;
            this.startedAt = SystemClock.elapsedRealtime();
            if (screen != null) {
                screen.setText("\u25B6 " + videoId);
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            if (released) {
                return releasedAt;
            }
            // Counts clock time since loadVideo with no pausing, buffering or end of video, unlike
            // the YouTube player, whose position follows actual playback.
            return videoId == null ? 0 : (int) (startMillis + SystemClock.elapsedRealtime() - startedAt);
        }

        @Override
        public void release() {
            releasedAt = getCurrentTimeMillis();
            released = true;
            if (screen != null && videoId != null) {
                screen.setText(videoId);
            }
        }
    }
}
