package io.didomi.sdk;

/**
 * Logs through android.util.Log under one tag, at or above the level set by setLogLevel().
 */
public class Log {
    private static final String TAG = "ConsentSDK";
    private static int level = android.util.Log.INFO;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    /** Logs the message at the info level. */
    public static void i(String message) {
        if (level <= android.util.Log.INFO) {
            android.util.Log.i(TAG, message);
        }
    }

    /** Logs the message at the warning level. */
    public static void w(String message) {
        if (level <= android.util.Log.WARN) {
            android.util.Log.w(TAG, message);
        }
    }

    /** Logs the message at the error level. */
    public static void e(String message) {
        e(message, null);
    }

    /** Logs the message and the throwable at the error level. */
    public static void e(String message, Throwable throwable) {
        if (level <= android.util.Log.ERROR) {
            android.util.Log.e(TAG, message, throwable);
        }
    }
}
