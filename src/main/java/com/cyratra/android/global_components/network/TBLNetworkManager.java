package com.cyratra.android.global_components.network;

import com.cyratra.android.app.AppContextHolder;
import com.cyratra.android.global_components.network.handlers.TBLBlicassoHandler;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;
import com.cyratra.android.utils.SdkStorage;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

/**
 * The SDK's network: one HttpManager, its handlers, and the address of the SDK's servers, read
 * from the SDK's setting on each request.
 */
public class TBLNetworkManager {

    private final HttpManager httpManager = new HttpManager();
    private final TBLBlicassoHandler blicassoHandler = new TBLBlicassoHandler(httpManager);
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler(this);

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public TBLBlicassoHandler getBlicassoHandler() {
        return blicassoHandler;
    }

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }

    public String getServerUrl() {
        return SdkStorage.getServerUrl(AppContextHolder.getInstance().getContext());
    }
}
