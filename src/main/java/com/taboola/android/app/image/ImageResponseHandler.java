/*
 * Receives the result of one image request and turns it into a callback result. On a network error
 * it retries once through ImageDownloader.download. On a response it decodes the bytes on the
 * downloader's executor, down sampling to the view's measured size or to screen size. Bitmaps of
 * 100 MB or more are rejected. Every path ends in one dispatchResult call or a retry.
 */
package com.taboola.android.app.image;

import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.app.image.callback.ImageCallback;
import com.taboola.android.app.image.callback.ImageCallbackHelper;
import com.taboola.android.utils.SdkLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

class ImageResponseHandler implements HttpManager.NetworkResponse {

    final ImageCallback callback;

    final ImageView view;

    final String url;

    /**
     * Zero for the first request. A value of 1 or more means no further retry.
     */
    final int attempt;

    final ImageDownloader downloader;

    ImageResponseHandler(ImageDownloader downloader, ImageCallback callback, ImageView view, String url, int attempt) {
        this.downloader = downloader;
        this.callback = callback;
        this.view = view;
        this.url = url;
        this.attempt = attempt;
    }

    @Override
    public void onError(HttpError error) {
        // Attempt 0 triggers one retry with attempt 1. That second handler's error goes to the
        // callback, so at most two requests are made.
        if (attempt < 1) {
            SdkLogger.debug("f", "downloadAndCacheImage() | Error: " + error.toString() + " | Retrying..");
            ImageDownloader.download(downloader, url, (attempt + 1), view, callback);
        } else {
            ImageCallbackHelper.dispatchResult(callback, false, null , error.toString());
        }
    }

    @Override
    public void onResponse(final HttpResponse response) {
        if (response == null || response.mMessageAsBytes == null) {
            ImageCallbackHelper.dispatchResult(callback, false, null,
                    "Could not decode response as Bitmap. Server response is null.");
            return;
        }
        // Decoding runs as a task on the same executor that starts downloads.
        downloader.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // [1] Get View width and height.
                    Pair<Integer, Integer> viewSize = BitmapUtils.getViewSize(view);
                    // An unmeasured or null view gives 0, which makes the down sampler fall back
                    // to screen size.
                    int viewWidth = viewSize.first;
                    int viewHeight = viewSize.second;

                    // [2] Down sample source Bitmap (resize).
                    Bitmap downSampledBitmap = downloader.decoder.getDownSampledBitmap(response, viewWidth, viewHeight);

                    // [3] Sanity check, check Bitmap size - return Bitmap or return error.
                    if (downSampledBitmap == null) {
                        ImageCallbackHelper.dispatchResult(callback, false, null, "Could not decode response as Bitmap.");
                        return;
                    }
                    // The limit is exclusive: a bitmap of exactly 104857600 bytes is rejected and
                    // may be reported.
                    int expectedBitmapSize = BitmapUtils.getBitmapSize(downSampledBitmap);

                    // 100 MB limit
                    if (expectedBitmapSize < 104857600) {
                        ImageCallbackHelper.dispatchResult(callback, true, downSampledBitmap, null);
                    } else {
                        BitmapUtils.reportTooLargeBitmap(url, expectedBitmapSize);
                        ImageCallbackHelper.dispatchResult(callback, false, null, "Server returned a too large Bitmap.");
                    }
                } catch (Exception e) {
                    ImageCallbackHelper.dispatchResult(callback, false, null, e.getMessage());

                } catch (OutOfMemoryError error) {
                    // An out-of-memory error during decoding is reported as a failure instead of
                    // escaping the task.
                    ImageCallbackHelper.dispatchResult(callback, false, null, error.getMessage());
                }
            }
        });
    }
}
