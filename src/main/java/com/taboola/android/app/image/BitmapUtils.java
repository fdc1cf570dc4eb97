package com.taboola.android.app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.taboola.android.Taboola;
import com.taboola.android.global_components.network.events.payload.KustoErrorEvent;
import com.taboola.android.global_components.network.handlers.TBLKustoHandler;
import com.taboola.android.utils.SdkLogger;
import com.taboola.lightnetwork.protocols.http.HttpError;
import com.taboola.lightnetwork.protocols.http.HttpManager;
import com.taboola.lightnetwork.protocols.http.HttpResponse;

public class BitmapUtils {

    /**
     * Get Bitmap's allocation size in bytes.
     *
     * @param bitmap Source Bitmap to check.
     * @return Size in bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // A null Bitmap counts as 0 bytes, which passes every size limit.
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    /*
     * Converts a Drawable to a Bitmap, or returns null if the Drawable's dimensions are not set.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own Bitmap is returned as is, with no copy made.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        // Drawables such as colours report -1 here, and no size can be chosen for them.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            SdkLogger.debug("d", "drawableToBitmap() | Can't convert Drawable to Bitmap, drawable dimensions are 0 or not set.");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Pair<Integer, Integer> getViewSize(ImageView imageView) {
        if (imageView == null) {
            return new Pair<>(0, 0);
        }
        return new Pair<>(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
    }

    /**
     * Simple utility method to return the first 64 or less characters of the url String.
     *
     * @param url The url {@link String} to be truncated.
     * @return The truncated url, or an empty String if the url is null or empty.
     */
    public static String truncateUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Example: a 100-character url gives its first 64 characters.
        return url.substring(0, Math.min(64, url.length()));
    }

    public static boolean isOnMainThread() {
        boolean isMain = Looper.getMainLooper().getThread() == Thread.currentThread();
        return isMain;
    }

    static void reportTooLargeBitmap(String url, int size) {
        // 10% chance
        if ((Math.random() * 10) > 1) return;

        KustoErrorEvent kustoErrorEvent = new KustoErrorEvent(
                new Throwable("TBLNative got an image that is too large (" + size + "b) to load from url (" + url + ")."));

        TBLKustoHandler kustoHandler = Taboola.getTaboolaImpl().getNetworkManager().getKustoHandler();
        if (kustoHandler != null) {
            kustoHandler.sendEventToKusto(kustoErrorEvent, new HttpManager.NetworkResponse() {
                @Override
                public void onError(HttpError error) {
                    SdkLogger.debug("d", "reportTooLargeBitmapToKusto() | response: " + error);
                }

                @Override
                public void onResponse(HttpResponse response) {
                    SdkLogger.debug("d", "reportTooLargeBitmapToKusto() | response: " + response);
                }
            });
        }
    }
}
