package com.taboola.android.utils;

import android.content.Context;

import com.welrovan.oreo.R;

/**
 * The SDK's stored values, in its own preference file apart from the app's: the app session id
 * and the address of its servers (by default R.string.taboola_server_url).
 */
public class SdkStorage {

    public static final String FILE = "taboola_sdk";
    public static final String SESSION_ID = "session_id";
    public static final String SERVER_URL = "server_url";

    public static void saveSessionId(Context context, String sessionId) {
        // apply writes to disk asynchronously; a read right after already sees the new value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(SESSION_ID, sessionId).apply();
    }

    public static String getServerUrl(Context context) {
        // A stored server_url takes precedence over the resource default.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(SERVER_URL, context.getString(R.string.taboola_server_url));
    }
}
