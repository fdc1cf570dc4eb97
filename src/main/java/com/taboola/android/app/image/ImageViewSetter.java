package com.taboola.android.app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taboola.android.app.image.callback.ImageCallback;
import com.taboola.android.app.image.callback.ImageCallbackHelper;
import com.taboola.android.utils.SdkLogger;

class ImageViewSetter {

    private static final String TAG = ImageLoader.class.getSimpleName() + "$" + ImageViewSetter.class.getSimpleName();

    private PlaceholderImage placeholderImage;

    ImageViewSetter() {
        placeholderImage = new PlaceholderImage();
    }

    /**
     * Perform some sanity checks before setting Bitmap in ImageView.
     *
     * @param bitmap    Source Bitmap to be set in the ImageView.
     * @param imageView Target ImageView.
     */
    void setBitmapInImageView(Bitmap bitmap, ImageView imageView, @Nullable ImageCallback imageCallback) {

        // Returns without calling the callback, so a call made off the UI thread gives no result
        // at all.
        if (!BitmapUtils.isOnMainThread()) {
            SdkLogger.error(TAG, "Please use UI Thread to set Bitmap in ImageView.");
            return;
        }

        final String errorMessage;

        int bitmapSize = BitmapUtils.getBitmapSize(bitmap);
        SdkLogger.debug(TAG, "setBitmapInImageView() | Expected Bitmap size in memory = " + bitmapSize);

        // 100 MB limit
        if (bitmapSize >= 104857600) {
            errorMessage = "setBitmapInImageView can't set too large bitmap (" + bitmapSize + ").";
            ImageCallbackHelper.dispatchResult(imageCallback, false, null, errorMessage);
            return;
        }

        try {

            imageView.setImageBitmap(bitmap);
            ImageCallbackHelper.dispatchResult(imageCallback, true, bitmap, null);
            return;

        } catch (Exception e) {
            errorMessage = e.getMessage();
        } catch (OutOfMemoryError error) {
            errorMessage = error.getMessage();
        }

        // forward error to callback if exists
        ImageCallbackHelper.dispatchResult(imageCallback, false, null, errorMessage);
    }

    /**
     * Will replace the default placeholder Drawable with the provided Drawable.
     *
     * @param drawable Source Drawable to be used in ImageView.
     */
    public void setPlaceholderDrawable(Drawable drawable) {
        placeholderImage.setDrawable(drawable);
    }

    /**
     * Will set the placeholder image (if exists) as the image in ImageView.
     *
     * @param imageView Target ImageView.
     */
    public void applyPlaceholder(ImageView imageView) {
        placeholderImage.applyTo(imageView);
    }
}
