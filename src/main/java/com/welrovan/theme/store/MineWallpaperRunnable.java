/*
 * Reloads a MineWallpaperView's wallpapers and then refreshes the view, in that order, through its
 * static helpers.
 */
package com.welrovan.theme.store;

class MineWallpaperRunnable implements Runnable {
    final MineWallpaperView mineWallpaperView;

    MineWallpaperRunnable(MineWallpaperView mineWallpaperView) {
        this.mineWallpaperView = mineWallpaperView;
    }

    @Override
    public void run() {
        MineWallpaperView.loadWallpapers(this.mineWallpaperView);
        MineWallpaperView.refreshWallpapers(this.mineWallpaperView);
    }
}
