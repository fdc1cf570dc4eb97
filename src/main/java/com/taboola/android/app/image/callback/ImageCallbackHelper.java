package com.taboola.android.app.image.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands an image result to its callback, when there is one, on the main thread.
 */
public class ImageCallbackHelper {

    public static void dispatchResult(final ImageCallback callback, final boolean success, final Bitmap bitmap, final String errorLog) {
        if (callback == null) {
            return;
        }
        // Posted even when already on the main thread, so the callback always runs later, never
        // inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onFailure(errorLog);
                }
            }
        });
    }
}
