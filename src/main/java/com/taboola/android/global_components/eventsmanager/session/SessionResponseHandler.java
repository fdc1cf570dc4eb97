/*
 * Handles the server reply to a session request for SessionManager, writing straight into its
 * package-visible fields. A valid reply becomes the current session and releases every queued
 * callback. Every outcome, error or response, clears requestInProgress.
 */
package com.taboola.android.global_components.eventsmanager.session;

import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.utils.SdkLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

class SessionResponseHandler implements HttpManager.NetworkResponse {

    private final SessionManager owner;

    SessionResponseHandler(SessionManager sessionManager) {
        this.owner = sessionManager;
    }

    @Override
    public void onError(HttpError error) {
        SdkLogger.error("c", "getSessionFromServer | Error retrieving sessionInfo, " +
                "cannot currently send events. Error: " + error.toString());
        owner.requestInProgress = false;
    }

    @Override
    public void onResponse(HttpResponse response) {
        SdkLogger.debug("c", "getSessionFromServer | got session!");
        // The raw response text is parsed by TBLSessionInfo, and isValid decides whether it is
        // used.
        TBLSessionInfo sessionInfo = new TBLSessionInfo(response.mMessage);
        if (sessionInfo.isValid()) {
            SdkLogger.debug("c", "getSessionFromServer | New server session valid.");
            owner.sessionInfo = sessionInfo;
            for (SessionCallback sessionCallback : owner.pendingCallbacks) {
                sessionCallback.onSessionReady(owner.sessionInfo);
            }
            owner.pendingCallbacks.clear();
        } else {
            SdkLogger.error("c", "getSessionFromServer | Session invalid, not sending events.");
        }
        owner.requestInProgress = false;
    }
}
