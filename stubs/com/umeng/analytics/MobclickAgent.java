// Stand-in for the Umeng analytics SDK's MobclickAgent. The served SDK (com.umeng.umsdk:analytics
// 8.0.0 with its common 2.0.0) fails bytecode verification under Robolectric, this app's host, and
// its analytics server can't be had: this has only the members this app calls and writes each
// event and page to the log instead.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }
}
