package com.taboola.android.app.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.Taboola;
import com.taboola.android.app.image.callback.ImageCallback;
import com.taboola.android.app.image.callback.ImageCallbackHelper;
import com.taboola.android.concurrency.TaskExecutor;
import com.taboola.android.global_components.network.handlers.TBLBlicassoHandler;
import com.taboola.android.utils.SdkLogger;

/**
 * Handles image download logic. Uses {@link ImageDownSampler} to down sample image if required.
 */
class ImageDownloader {

    // Executes download and down sample tasks.
    TaskExecutor executor = new TaskExecutor();

    // TBLBlicassoHandler handles the actual image download.
    private TBLBlicassoHandler networkHandler;

    // ImageDownSampler down samples the image
    ImageDownSampler decoder;

    ImageDownloader() {
        networkHandler = Taboola.getTaboolaImpl().getNetworkManager().getBlicassoHandler();
        decoder = new ImageDownSampler();
    }

    /**
     * @param view View whose size is used for down sampling. Can be null, the image is then down sampled to screen size.
     */
    public void downloadImage(final String url, @Nullable final ImageView view, final ImageCallback imageCallback) {
        // Sanity
        if (TextUtils.isEmpty(url)) {
            SdkLogger.debug("f", "downloadImage() | imageUrl is null or empty.");
            ImageCallbackHelper.dispatchResult(imageCallback, false, null, "downloadImage() | imageUrl is null or empty.");
            return;
        }
        // Both the download and the later decode run on this executor rather than on the caller's
        // thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The first attempt is number 0.
                download(ImageDownloader.this, url, 0, view, imageCallback);
            }
        });
    }

    static void download(ImageDownloader downloader, String url, int attempt, ImageView view, ImageCallback callback) {
        SdkLogger.debug("f", "downloadAndCacheImage() | Downloading image [Shortened url=" + BitmapUtils.truncateUrl(url) + ", attempt#" + attempt + "]");
        // Each attempt gets a new handler that carries the attempt number it belongs to.
        downloader.networkHandler.getImage(url, new ImageResponseHandler(downloader, callback, view, url, attempt));
    }

}
