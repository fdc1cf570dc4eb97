/*
 * Each construction generates a new random UUID session id, logs it and saves it through
 * SdkStorage. The object itself keeps no state.
 */
package com.taboola.android.app;

import android.content.Context;

import com.taboola.android.utils.SdkLogger;
import com.taboola.android.utils.SdkStorage;

import java.util.UUID;

public class AppSession {

    public AppSession(Context context) {
        String sessionId = UUID.randomUUID().toString();
        SdkLogger.debug("a", "AppSession | Created session: " + sessionId);
        SdkStorage.saveSessionId(context, sessionId);
    }
}
