package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.welrovan.theme.store.util.WallpaperBlurUtil;

import common.theme.utils.BitmapUtil;

/**
 * Blurs the wallpaper for the given path on a background thread, saves it and notifies listeners.
 */
class MineThemeWallpaperTask extends AsyncTask<String, Void, Void> {
    final MineThemeView mineThemeView;

    MineThemeWallpaperTask(MineThemeView mineThemeView) {
        this.mineThemeView = mineThemeView;
    }

    @Override
    protected Void doInBackground(String... strings) {
        // The first argument is the path passed to BitmapUtil.decodeBitmap.
        String pkg = strings[0];
        Bitmap wallpaperBitmap = BitmapUtil.decodeBitmap(pkg);
        if (wallpaperBitmap != null) {
            PointF sizePoint = WallpaperBlurUtil.getScreenSize(this.mineThemeView.mContext.getResources(), (WindowManager) this.mineThemeView.mContext.getSystemService("window"));
            Bitmap wallpaper = WallpaperBlurUtil.blurBitmap(wallpaperBitmap, sizePoint, null);
            WallpaperBlurUtil.saveWallpaper(this.mineThemeView.mContext, wallpaper, sizePoint);
            // Only API 24 and later set the wallpaper here, passing flag 2 for the lock-screen
            // wallpaper.
            if (Build.VERSION.SDK_INT >= 24) {
                WallpaperBlurUtil.setWallpaper(this.mineThemeView.mContext, wallpaper, sizePoint, 2);
            }
            WallpaperBlurUtil.notifyWallpaperChanged(this.mineThemeView.mContext);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void aVoid) {
        // Called even when decoding failed, so the view always leaves its applying state.
        this.mineThemeView.applyFinished();
        super.onPostExecute(aVoid);
    }
}
