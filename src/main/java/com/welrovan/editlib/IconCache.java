/*
 * Keeps custom app icons as PNG files in a ".changeicon" folder under EditInfoActivity's storage
 * path, and records chosen icon paths in the "change_icon" preference group. Files and preferences
 * share one key from getKey. File operations are static, while the preference methods go through a
 * single lazily created instance that holds the application context.
 */
package com.welrovan.editlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import core.helper.prefs.PrefHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class IconCache {
    private static IconCache instance;
    private final Context context;

    private IconCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Example: ("com.a", "Mail") gives "com.a_Mail", and a null app name gives "com.a".
     */
    static String getKey(String packageName, String appName) {
        return appName == null ? packageName : packageName + "_" + appName;
    }

    /**
     * Returns null when the file is missing or decoding fails, out-of-memory included. packageName
     * must be non-null, because getFile returns null for it and getAbsolutePath runs outside the
     * try.
     */
    public static Bitmap getBitmap(String packageName, String appName) {
        String absolutePath = IconCache.getFile(packageName, IconCache.getKey(packageName, appName)).getAbsolutePath();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(absolutePath);
        } catch (OutOfMemoryError e) {
        } catch (Exception e2) { }
        return bitmap;
    }

    /**
     * Creates the folder as a side effect when it is missing.
     */
    public static File getFile(String packageName, String fileName) {
        if (packageName == null) {
            return null;
        }
        File iconDir = new File(EditInfoActivity.getStoragePath() + "/.changeicon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        return new File(iconDir, fileName);
    }

    /**
     * The first context passed wins; later ones are ignored.
     */
    public static IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context);
        }
        return instance;
    }

    /** Whether the icon file was written. */
    public static boolean saveBitmap(Bitmap bitmap, String packageName, String appName) {
        OutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file, so a null bitmap still leaves an
            // empty file and returns true; a null packageName makes the stream constructor throw,
            // giving false.
            outputStream = new FileOutputStream(IconCache.getFile(packageName, IconCache.getKey(packageName, appName)));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    public String getSavedIconPath(String packageName, String appName) {
        return PrefHelper.getInstance(this.context).getString("change_icon", IconCache.getKey(packageName, appName), null);
    }

    /**
     * Clears the preference entry before checking the file; returns true whenever the file
     * existed, without checking the result of delete.
     */
    public boolean deleteIcon(String packageName, String appName) {
        PrefHelper.getInstance(this.context).remove("change_icon", IconCache.getKey(packageName, appName));
        File file = IconCache.getFile(packageName, IconCache.getKey(packageName, appName));
        if (!file.exists()) {
            return false;
        }
        file.delete();
        return true;
    }

    /**
     * Writes through the context argument rather than the stored one; packageName must be
     * non-null, since equals is called on it.
     */
    public boolean saveIconPath(Context context, String packageName, String appName, String iconPath) {
        // Empty names are rejected; a null app name keys by package alone.
        if (packageName.equals("") || "".equals(appName)) {
            return false;
        }
        PrefHelper.getInstance(context).putString("change_icon", IconCache.getKey(packageName, appName), iconPath);
        return true;
    }
}
