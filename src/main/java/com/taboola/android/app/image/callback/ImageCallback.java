package com.taboola.android.app.image.callback;

import android.graphics.Bitmap;

/**
 * The result of an image load.
 */
public interface ImageCallback {

    /**
     * Called on the main thread when sent through ImageCallbackHelper.
     */
    void onSuccess(Bitmap bitmap);

    void onFailure(String errorLog);
}
