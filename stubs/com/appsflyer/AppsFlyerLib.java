// Stand-in for the AppsFlyer SDK's static AppsFlyerLib API (old 1.x/2.x com.appsflyer).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Logs the launch and the events it would report; nothing is sent.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static String appUserId;

    public static void setAppsFlyerKey(String key) {
    }

    public static void setCurrencyCode(String currencyCode) {
    }

    public static void setUseHTTPFalback(boolean useHttp) {
    }

    public static void setAppUserId(String id) {
        appUserId = id;
    }

    public static void sendTracking(Context context) {
        Log.d(TAG, "launch of user " + appUserId);
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, eventName + " " + eventValues);
    }
}
