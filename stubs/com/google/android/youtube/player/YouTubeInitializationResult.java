// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar, a withdrawn jar-only download): YouTubeInitializationResult.
package com.google.android.youtube.player;

/**
 * Why a player could not be made
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
