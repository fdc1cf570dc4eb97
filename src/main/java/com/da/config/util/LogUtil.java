/*
 * Writes debug messages to Android's log under the given tag.
 */
package com.da.config.util;

import android.util.Log;

public final class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
