/*
 * Switches the applied theme to one row of a MineThemeView, re-posting itself every 500 ms while
 * wallpaper work for that package is still pending. It reads and writes the view's theme list,
 * applied package, package-to-position map and wallpaper flag directly, and announces the change
 * with a broadcast limited to this app. Each run that is not deferred ends by calling
 * applyFinished.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import com.welrovan.theme.store.data.ThemeData;

class MineThemeApplyTask implements Runnable {
    final MineThemeView mineThemeView;
    final int position;

    MineThemeApplyTask(MineThemeView mineThemeView, int position) {
        this.mineThemeView = mineThemeView;
        this.position = position;
    }

    @Override
    public void run() {
        // position must still be a valid index into mThemeDataList when the task runs, not only
        // when it was created.
        ThemeData themeData = this.mineThemeView.mThemeDataList.get(this.position);
        if (this.mineThemeView.needApplyWallpaper(themeData.packageName)) {
            // Wallpaper still being applied; retry later
            this.mineThemeView.wallpaperLock = true;
            this.mineThemeView.mHandler.postDelayed(this, 500L);
            return;
        }
        this.mineThemeView.wallpaperLock = false;
        try {
            // Nothing changes while no theme is recorded as applied; re-applying the current
            // package skips the broadcast but still resets the flags.
            if (this.mineThemeView.mApplyThemePkg != null) {
                if (!this.mineThemeView.mApplyThemePkg.equals(themeData.packageName)) {
                    Intent intent = new Intent(this.mineThemeView.mContext.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_PKG", themeData.packageName);
                    intent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                    // The names MineThemeReceiver reads the applied theme under.
                    intent.putExtra("theme_data", themeData);
                    intent.putExtra("position", this.position);
                    intent.setPackage(this.mineThemeView.mContext.getPackageName());
                    this.mineThemeView.mContext.sendBroadcast(intent);
                }
                // A package missing from mApplyMap falls back to index 1 when the old applied flag
                // is cleared.
                int oldPosition = this.mineThemeView.mApplyMap.get(this.mineThemeView.mApplyThemePkg) == null
                        ? 1 : this.mineThemeView.mApplyMap.get(this.mineThemeView.mApplyThemePkg).intValue();
                this.mineThemeView.mThemeDataList.get(oldPosition).applied = false;
                this.mineThemeView.mApplyThemePkg = themeData.packageName;
                themeData.applied = true;
            }
        } catch (Exception e) {
        }
        // Runs even when the swap above threw, because the catch ignores every exception.
        this.mineThemeView.applyFinished();
    }
}
