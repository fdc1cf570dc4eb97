package com.taboola.android.app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.app.image.cache.MemoryCache;
import com.taboola.android.app.image.callback.ImageCallback;
import com.taboola.android.app.image.callback.ImageCallbackHelper;

/**
 * Flow:
 * <li>
 * <ul>1. Check memory cache.</ul>
 * <ul>2. Download Image from Blicasso (if not cached).</ul>
 * <ul>3. Store image in  memory cache.</ul>
 * <ul>4. Decode, down-sample if required and display Bitmap in ImageView.</ul>
 * </li>
 */
public class ImageLoader {

    /**
     * Lazy singleton that is not synchronised; the first call also builds the placeholder, which
     * needs the app context to be set already.
     */
    private static ImageLoader instance;
    private ImageViewSetter imageViewSetter;
    private MemoryCache memoryCache;
    private ImageDownloader downloader;


    private ImageLoader() {
        this.imageViewSetter = new ImageViewSetter();
        this.memoryCache = new MemoryCache();
        this.downloader = new ImageDownloader();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Pre-load image, does not set on {@link ImageView}.
     *
     * @param url         Image url.
     * @param imageCallback optional {@link ImageCallback} to receive an error log.
     */
    public void preloadImage(final String url, final ImageCallback imageCallback) {
        // A null view means the image is down sampled to screen size; success only fills the cache
        // and never reaches imageCallback.
        downloader.downloadImage(url, null, new ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                memoryCache.putBitmap(url, bitmap);
            }

            @Override
            public void onFailure(String errorLog) {
                ImageCallbackHelper.dispatchResult(imageCallback, false, null, errorLog);
            }
        });
    }

    /**
     * Set placeholder image, to be used on {@link ImageView} while loading an image from the web.
     *
     * @param drawable Drawable of placeholder image.
     */
    public void setPlaceholderDrawable(Drawable drawable) {
        imageViewSetter.setPlaceholderDrawable(drawable);
    }

    /**
     * Load image into {@link ImageView} from provided url. Will first check if image is already cached in memory,
     * then will download the image from the internet, cache it in memory, decode and down sample Bitmap if required
     * and display in the View.
     * <p>
     *
     * @param url             Image url.
     * @param view          {@link ImageView} to set Bitmap in.
     * @param showPlaceHolder Boolean, true to set placeholder before fetching the image.
     * @param imageCallback     {@link ImageCallback} to receive loaded {@link Bitmap} or error log.
     */
    public void loadImage(final String url, final ImageView view, boolean showPlaceHolder, @Nullable final ImageCallback imageCallback) {

        // Set placeholder.
        if (showPlaceHolder) {
            this.imageViewSetter.applyPlaceholder(view);
        }

        // Check if image is already cached.
        Bitmap bitmap = memoryCache.getBitmap(url);

        if (bitmap != null) {
            // 1. Image in cache, set immediately; setBitmapInImageView reports the result.
            imageViewSetter.setBitmapInImageView(bitmap, view, imageCallback);
            return;
        }

        // 2. Image not in cache, download and set in ImageView.
        downloader.downloadImage(url, view, new ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageViewSetter.setBitmapInImageView(bitmap, view, imageCallback);
                // Cached after the attempt to set it, including when setting it failed.
                memoryCache.putBitmap(url, bitmap);
            }

            @Override
            public void onFailure(String errorLog) {
                ImageCallbackHelper.dispatchResult(imageCallback, false, null, errorLog);
            }
        });
    }
}
