/*
 * Image downloads go through the shared HttpManager, so their result reaches the callback on the
 * main thread.
 */
package com.taboola.android.global_components.network.handlers;

import com.taboola.lightnetwork.protocols.http.HttpManager;

/**
 * Downloads images.
 */
public class TBLBlicassoHandler {

    private final HttpManager httpManager;

    public TBLBlicassoHandler(HttpManager httpManager) {
        this.httpManager = httpManager;
    }

    /**
     * The url is fetched as is. On success the image bytes are in the HttpResponse's
     * mMessageAsBytes.
     */
    public void getImage(String url, HttpManager.NetworkResponse networkResponse) {
        httpManager.get(url, networkResponse);
    }
}
