// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (only in Unity's own classes.jar).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * The running activity, set by its owner
     */
    public static Activity currentActivity;
}
