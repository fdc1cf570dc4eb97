/*
 * Turns an error event into JSON and POSTs it to the log path of the SDK server.
 */
package com.taboola.android.global_components.network.handlers;

import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.global_components.network.events.payload.KustoErrorEvent;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * Sends error events to the error log server.
 */
public class TBLKustoHandler {

    private final TBLNetworkManager networkManager;

    public TBLKustoHandler(TBLNetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendEventToKusto(KustoErrorEvent event, HttpManager.NetworkResponse networkResponse) {
        String body;
        // Building the JSON can throw JSONException or PackageManager.NameNotFoundException. Any
        // exception is reported as an HttpError with code -1. That call happens directly on the
        // caller's thread before returning, not on the main thread like network results.
        try {
            body = event.toJson().toString();
        } catch (Exception e) {
            networkResponse.onError(new HttpError(-1, "Could not build the event: " + e));
            return;
        }
        // The server address is read from SdkStorage on every send.
        networkManager.getHttpManager().post(networkManager.getServerUrl() + "/log", body, networkResponse);
    }
}
