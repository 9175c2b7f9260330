package com.garlerel.baseframe.utils;

import android.util.Log;

/**
 * Log wrapper over android.util.Log. The one-argument methods log under the tag "Logger".
 */
public class Logger {
    private static final String TAG = "Logger";

    /**
     * Debug level; the message goes to the log only, nothing is written to the SD card.
     */
    public static void unwritesdd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
