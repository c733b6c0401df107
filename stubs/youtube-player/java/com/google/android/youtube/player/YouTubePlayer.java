// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a device-side
// service that no registry here serves: only the members this app calls, written from its callers.
package com.google.android.youtube.player;

/** A player of one video at a time, with its play position. */
public interface YouTubePlayer {

    /** What a player is initialised through. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    /** Loads the video and plays it from timeMillis. */
    void loadVideo(String videoId, int timeMillis);

    /** Play position in milliseconds. */
    int getCurrentTimeMillis();

    /** Stops playing; the position stays where it stopped and no video can be loaded afterwards. */
    void release();
}
