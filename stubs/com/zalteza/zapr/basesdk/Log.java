// Stand-in for the Zapr ad SDK's com.zalteza.zapr.basesdk.Log (a private vendor SDK).
package com.zalteza.zapr.basesdk;

/**
 * The SDK's log, quiet at level none
 */
public class Log {

    public enum LOG_LEVEL {
        none, error, info
    }

    private static LOG_LEVEL logLevel = LOG_LEVEL.none;

    public static void setLogLevel(LOG_LEVEL level) {
        logLevel = level;
    }

    public static void e(String tag, String message) {
        if (logLevel != LOG_LEVEL.none)
            android.util.Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        if (logLevel == LOG_LEVEL.info)
            android.util.Log.i(tag, message);
    }

    public static void printStackTrace(Throwable throwable) {
        if (logLevel != LOG_LEVEL.none)
            throwable.printStackTrace();
    }
}
