/*
 * SessionManager.getSession calls onSessionReady with the session, at once when it already knows
 * one.
 */
package com.taboola.android.global_components.eventsmanager.session;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;

public interface SessionCallback {

    void onSessionReady(TBLSessionInfo sessionInfo);
}
