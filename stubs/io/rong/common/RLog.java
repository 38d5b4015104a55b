package io.rong.common;

import android.util.Log;

/**
 * Stand-in for the IM SDK's logger, which can't be had here: it writes to android.util.Log.
 */
public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
