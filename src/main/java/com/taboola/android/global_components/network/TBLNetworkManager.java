package com.taboola.android.global_components.network;

import com.taboola.android.app.AppContextHolder;
import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.android.utils.SdkStorage;
import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * The SDK's network: one HttpManager, its handlers, and the address of the SDK's servers, read
 * from the SDK's setting on each request.
 */
public class TBLNetworkManager {

    private final HttpManager httpManager = new HttpManager();
    private final TBLBlicassoHandler blicassoHandler = new TBLBlicassoHandler(httpManager);
    /**
     * Takes this manager rather than the HttpManager, so each post reads the server URL when it is
     * sent.
     */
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
        // AppContextHolder must already hold a context; a changed server_url preference applies
        // from the next request.
        return SdkStorage.getServerUrl(AppContextHolder.getInstance().getContext());
    }
}
