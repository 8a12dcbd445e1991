// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, a withdrawn jar-only download): YouTubePlayer.
package com.google.android.youtube.player;

/**
 * Controls a video in a player view
 */
public interface YouTubePlayer {
    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void loadVideo(String videoId);

    void play();

    /**
     * Something that can make a player (a player fragment or view)
     */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
