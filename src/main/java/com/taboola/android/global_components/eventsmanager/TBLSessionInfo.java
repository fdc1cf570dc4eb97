package com.taboola.android.global_components.eventsmanager;

import android.text.TextUtils;

import com.taboola.android.utils.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server session, read from the session server's JSON answer ({"session": id}); valid when it
 * carries an id.
 */
public class TBLSessionInfo {

    private String sessionId;

    public TBLSessionInfo(String json) {
        try {
            // A missing key or unparsable JSON leaves sessionId null, so isValid returns false and
            // no exception escapes.
            sessionId = new JSONObject(json).optString("session", null);
        } catch (JSONException e) {
            SdkLogger.error("c", "TBLSessionInfo | could not read session: " + e.getMessage());
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(sessionId);
    }

    public String getSessionId() {
        return sessionId;
    }
}
