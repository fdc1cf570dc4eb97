package com.taboola.android.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taboola.android.app.AppContextHolder;
import com.taboola.android.utils.SdkLogger;
import com.taboola.android.utils.TBLSdkDetailsHelper;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

/**
 * Down samples downloaded images to fit their target size.
 */
class ImageDownSampler {

    private static final String TAG = ImageLoader.class.getSimpleName() + "$" + ImageDownSampler.class.getSimpleName();

    private int screenHeight;
    private int screenWidth;

    /**
     * Screen size is read once here and used as the fallback target when a view has not been
     * measured.
     */
    ImageDownSampler() {
        Context context = AppContextHolder.getInstance().getContext();
        screenHeight = TBLSdkDetailsHelper.getDisplayHeight(context);
        screenWidth = TBLSdkDetailsHelper.getDisplayWidth(context);
    }

    /**
     * Returns inSampleSize of original file width/height divided by provided width/height. For example:
     * If both original width and original height are twice or higher than provided parameters it'll return at least 2.
     *
     * @param options   Source {@link android.graphics.BitmapFactory.Options} of source file, before loading Bitmap into memory.
     * @param reqWidth  Requested width.
     * @param reqHeight Requested height.
     * @return inSampleSize to reduce memory consumption.
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int imageHeight = options.outHeight;
        final int imageWidth = options.outWidth;

        SdkLogger.debug(TAG, "calculateInSampleSize() | Dimensions: source(" + imageWidth + ", " + imageHeight +
                "), target(" + reqWidth + ", " + reqHeight + ")");

        int inSampleSize = 1;

        // Images that already fit return 1, meaning no down sampling.
        if (imageHeight > reqHeight || imageWidth > reqWidth) {

            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        SdkLogger.debug(TAG, "calculateInSampleSize() | inSampleSize = " + inSampleSize);
        return inSampleSize;
    }

    /**
     * Returns down sampled Bitmap with matching View's size.
     *
     * @param response  Image download {@link HttpResponse}.
     * @param viewWidth  Target ImageView width.
     * @param viewHeight Target ImageView height.
     * @return Down sampled Bitmap.
     */
    Bitmap getDownSampledBitmap(HttpResponse response, int viewWidth, int viewHeight) {
        try {

            // [1] Get image dimensions.
            BitmapFactory.Options options = new BitmapFactory.Options();
            readImageDimensions(options, response);

            // [2] Check View width and height.
            int width, height;

            // A view measured as 0 on either side counts as unmeasured, and the whole screen
            // becomes the target.
            if (viewWidth != 0 && viewHeight != 0) {
                width = viewWidth;
                height = viewHeight;
                SdkLogger.debug(TAG, "getDownSampledBitmap() | Target ImageView width = " + viewWidth + ", height = " + viewHeight);
            } else {
                SdkLogger.debug(TAG, "getDownSampledBitmap() | Target dimensions require scaling down to full screen.");
                width = screenWidth;
                height = screenHeight;
            }

            // [3] Decode bitmap with just calculated inSampleSize.
            options.inSampleSize = calculateInSampleSize(options, width, height);
            // Must be reset after reading the bounds; otherwise the decode returns no Bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(response.mMessageAsBytes, 0, response.mMessageAsBytes.length, options);
        } catch (Exception e) {
            SdkLogger.error(TAG, "Could not down sample Bitmap, returning original downloaded size. Exception: " + e.getMessage());
            // Despite the log message, callers get null and not the full-size image.
            return null;
        }
    }

    /**
     * Read file dimensions by decoding Bitmap, without loading the Bitmap into memory.
     *
     * @param options Empty {@link android.graphics.BitmapFactory.Options} to be modified with image dimensions.
     */
    BitmapFactory.Options readImageDimensions(BitmapFactory.Options options, HttpResponse response) throws IllegalArgumentException {

        // Decode bounds only to check dimensions.
        options.inJustDecodeBounds = true;
        byte[] imageBytes = response.mMessageAsBytes;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        SdkLogger.debug(TAG, "downloadAndCacheImage() | Got image dimensions (" + options.outWidth + ", " + options.outHeight + ")");

        return options;
    }
}
