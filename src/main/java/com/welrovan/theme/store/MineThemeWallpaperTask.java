/*
 * Turns a wallpaper image file into a blurred, screen-sized wallpaper off the main thread, then
 * tells the MineThemeView its apply step is done. doInBackground reads only the first path, then
 * blurs, saves, sets and announces the wallpaper. onPostExecute calls applyFinished on the main
 * thread.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.welrovan.theme.store.util.WallpaperBlurUtil;

import common.theme.utils.BitmapUtil;

class MineThemeWallpaperTask extends AsyncTask<String, Void, Void> {
    final MineThemeView mineThemeView;

    MineThemeWallpaperTask(MineThemeView mineThemeView) {
        this.mineThemeView = mineThemeView;
    }

    @Override
    protected Void doInBackground(String... paths) {
        // At least one path is required; any extra paths are ignored.
        String path = paths[0];
        Bitmap wallpaperBitmap = BitmapUtil.decodeBitmap(path);
        // A file that cannot be decoded skips all wallpaper work, yet onPostExecute still reports
        // completion.
        if (wallpaperBitmap != null) {
            // The screen size is measured once and shared by the blur, save and set calls, so all
            // three use the same dimensions.
            PointF sizePoint = WallpaperBlurUtil.getScreenSize(this.mineThemeView.mContext.getResources(), (WindowManager) this.mineThemeView.mContext.getSystemService(Context.WINDOW_SERVICE));
            Bitmap wallpaper = WallpaperBlurUtil.blurBitmap(wallpaperBitmap, sizePoint, null);
            WallpaperBlurUtil.saveWallpaper(this.mineThemeView.mContext, wallpaper, sizePoint);
            // Only API 24 (N) and later set the wallpaper here, on the lock screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WallpaperBlurUtil.setWallpaper(this.mineThemeView.mContext, wallpaper, sizePoint, WallpaperManager.FLAG_LOCK);
            }
            WallpaperBlurUtil.notifyWallpaperChanged(this.mineThemeView.mContext);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void aVoid) {
        this.mineThemeView.applyFinished();
        super.onPostExecute(aVoid);
    }
}
