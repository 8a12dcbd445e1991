// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, a withdrawn jar-only download): YouTubePlayerFragment.
package com.google.android.youtube.player;

import android.app.Fragment;

/**
 * A fragment holding a player. The player needs the YouTube app's service, which is missing here,
 * so initialization always fails.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
