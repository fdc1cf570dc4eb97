package com.taboola.android;

import android.content.Context;

import com.taboola.android.app.AppSession;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.global_components.eventsmanager.session.SessionManager;
import com.taboola.android.global_components.gueh.handler.SdkGlobalExceptionHandler;
import com.taboola.android.global_components.network.TBLNetworkManager;

/**
 * The SDK's main object: its network, server session and advertising id. Creating it starts a new
 * app session and installs the SDK's crash handler.
 */
public class TaboolaImpl {

    /**
     * Fields are set up in declaration order, so the network manager exists before SessionManager
     * receives it.
     */
    private final TBLNetworkManager networkManager = new TBLNetworkManager();
    private final SessionManager sessionManager = new SessionManager(networkManager);
    private final TBLAdvertisingIdInfo advertisingIdInfo = new TBLAdvertisingIdInfo();

    /**
     * Package-private; Taboola.getTaboolaImpl builds one instance. Each construction saves a new
     * session id and starts another crash handler.
     */
    TaboolaImpl(Context context) {
        // Only the constructor's effect of storing a new session id is used; the object is
        // dropped.
        new AppSession(context);
        new SdkGlobalExceptionHandler(networkManager, context).start();
    }

    public TBLNetworkManager getNetworkManager() {
        return networkManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public TBLAdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingIdInfo;
    }
}
