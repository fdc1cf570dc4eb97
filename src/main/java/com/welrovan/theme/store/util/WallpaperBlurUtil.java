package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Blurs a wallpaper to the screen size, keeps it among the saved wallpapers, sets it on the device
 * and tells the app that the wallpaper changed.
 */
public class WallpaperBlurUtil {
    /** Broadcast (scoped to this app's package) sent once a wallpaper has been saved and set. */
    public static final String ACTION_WALLPAPER_CHANGED = ".ACTION_WALLPAPER_CHANGED";
    private static final String TAG = "WallpaperBlurUtil";
    /** The blur runs on a copy this many times smaller than the screen. */
    private static final int SCALE = 8;
    /**
     * Each pass averages up to 2 * RADIUS + 1 = 5 pixels.
     */
    private static final int RADIUS = 2;

    /** The folder that holds the saved wallpapers, newest named last. */
    public static File getWallpaperDir(Context context) {
        // Not created here; saveWallpaper makes it.
        return new File(context.getFilesDir(), "wallpapers");
    }

    /** The real size of the default display in pixels, falling back to the resources' metrics. */
    public static PointF getScreenSize(Resources res, WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        // Zero sizes, as when windowManager is null, fall back to the resources' metrics.
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            metrics = res.getDisplayMetrics();
        }
        return new PointF(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Crops the bitmap to the screen's aspect ratio and blurs it, returning a bitmap of the screen
     * size.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, PointF size, Bitmap.Config config) {
        // E.g. a 1080 x 1920 screen blurs at 135 x 240. The floor of 1 keeps tiny sizes from
        // giving a zero-sized bitmap.
        int width = Math.max(1, (int) size.x / SCALE);
        int height = Math.max(1, (int) size.y / SCALE);
        // Centre crop: keep the largest part of the bitmap with the screen's aspect ratio.
        float ratio = size.x / size.y;
        // E.g. a 2000 x 2000 bitmap on a 1080 x 1920 screen (ratio 0.5625) crops to 1125 x 2000,
        // offset 437 px from the left.
        int cropWidth = Math.min(bitmap.getWidth(), (int) (bitmap.getHeight() * ratio));
        int cropHeight = Math.min(bitmap.getHeight(), (int) (cropWidth / ratio));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, Math.max(1, cropWidth), Math.max(1, cropHeight));
        Bitmap small = Bitmap.createScaledBitmap(cropped, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A horizontal pass then a vertical one makes a two-dimensional box blur, both done in
        // place on pixels.
        boxBlur(pixels, width, height, true);
        boxBlur(pixels, width, height, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Scaling back up with filtering smooths the blur further.
        return Bitmap.createScaledBitmap(blurred, (int) size.x, (int) size.y, true);
    }

    /** One pass of a box blur along rows (horizontal) or columns, per colour channel. */
    private static void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied first because results are written back into pixels. Without the
        // copy, later sums would read already-blurred values.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends and n counts only pixels inside it, so the
                // first pixel averages 3.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++, n++) {
                    // >>> keeps alpha in 0..255; >> would go negative for alpha of 128 or more.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** Saves the screen-sized wallpaper as a new PNG among the saved wallpapers. */
    public static void saveWallpaper(Context context, Bitmap bitmap, PointF size) {
        File dir = getWallpaperDir(context);
        dir.mkdirs();
        // Names are the current time in ms, so they sort oldest first. Two saves in the same
        // millisecond share a file.
        try (OutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "saveWallpaper", e);
        }
    }

    /**
     * Sets the bitmap as the wallpaper named by which (WallpaperManager.FLAG_SYSTEM 1,
     * FLAG_LOCK 2), asking for the screen size.
     */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size, int which) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try {
            manager.suggestDesiredDimensions((int) size.x, (int) size.y);
            // A null crop hint uses the whole bitmap; true allows the wallpaper to be backed up.
            manager.setBitmap(bitmap, null, true, which);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "setWallpaper", e);
        }
    }

    /** Tells the app's own parts (such as the saved wallpapers page) that the wallpaper changed. */
    public static void notifyWallpaperChanged(Context context) {
        Intent intent = new Intent(context.getPackageName() + ACTION_WALLPAPER_CHANGED);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
