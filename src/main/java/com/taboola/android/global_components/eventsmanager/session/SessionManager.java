package com.taboola.android.global_components.eventsmanager.session;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets a session from the session server once and hands it to every caller; callers that come
 * while no valid session is known wait in pendingCallbacks. Used on the main thread, where the
 * network answers arrive.
 */
public class SessionManager {

    boolean requestInProgress;
    TBLSessionInfo sessionInfo;
    final List<SessionCallback> pendingCallbacks = new ArrayList<>();
    private final TBLNetworkManager networkManager;

    public SessionManager(TBLNetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void getSession(SessionCallback sessionCallback) {
        // Once a valid session is known it is reused, and the callback runs at once on the
        // caller's thread.
        if (sessionInfo != null) {
            sessionCallback.onSessionReady(sessionInfo);
            return;
        }
        pendingCallbacks.add(sessionCallback);
        // Only one request is in flight; later callers just join pendingCallbacks and are answered
        // together.
        if (!requestInProgress) {
            requestInProgress = true;
            networkManager.getHttpManager().get(networkManager.getServerUrl() + "/session",
                    new SessionResponseHandler(this));
        }
    }
}
