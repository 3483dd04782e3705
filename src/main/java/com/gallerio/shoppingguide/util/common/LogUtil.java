/*
 * Static wrappers around android.util.Log that write each message under one shared tag, so the
 * app's log output can be filtered by it.
 */
package com.gallerio.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's one log helper.
 */
public class LogUtil {

    private static final String TAG = "shoppingguide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Writes at verbose level, below debug.
     */
    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Forwards to error, so both write at error level.
     */
    public static void logError(String msg) {
        error(msg);
    }
}
