/*
 * Makes a ThemeEachCategoryActivity reload its themes when a theme install or uninstall broadcast
 * arrives.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ThemeCategoryUpdateReceiver extends BroadcastReceiver {
    final ThemeEachCategoryActivity activity;

    ThemeCategoryUpdateReceiver(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
            // reloading is true only while reloadThemes runs on this thread, and it is cleared
            // once that call returns.
            this.activity.reloading = true;
            this.activity.reloadThemes();
            this.activity.reloading = false;
        }
    }
}
