// Stand-in for the Nanigans SDK's NanigansEventManager (com.nanigans.android.sdk).
package com.nanigans.android.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Logs what would be reported when debug is on; nothing is sent.
 */
public class NanigansEventManager {
    private static final String TAG = "Nanigans";
    private static NanigansEventManager instance;
    private boolean debug;

    public enum TYPE {
        USER
    }

    public static NanigansEventManager getInstance() {
        if (instance == null)
            instance = new NanigansEventManager();
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void onActivityCreate(Context context, String fbAppId, int appId) {
    }

    public void setUserId(String userId) {
    }

    public void onDestroy() {
    }

    public void trackAppLaunch(String referral) {
        if (debug)
            Log.d(TAG, "launch " + referral);
    }

    public void trackNanigansEvent(TYPE type, String name, NanigansEventParameter... parameters) {
        if (debug)
            Log.d(TAG, type + " " + name + " " + Arrays.toString(parameters));
    }
}
