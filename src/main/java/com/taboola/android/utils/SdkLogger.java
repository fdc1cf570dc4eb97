/*
 * Each method forwards its tag and message unchanged to the android.util.Log call of matching
 * level.
 */
package com.taboola.android.utils;

import android.util.Log;

/**
 * The SDK's log, through android.util.Log.
 */
public class SdkLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passing the throwable makes Log.e append its stack trace to the entry.
     */
    public static void exception(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
