/*
 * Routes two broadcasts to a MineThemeView. A theme uninstall goes to onThemeUninstalled, and this
 * app's apply-theme action, as sent by MineThemeApplyTask, hands the serialized ThemeData and its
 * position to the adapter.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.data.ThemeData;

class MineThemeReceiver extends BroadcastReceiver {
    final MineThemeView mineThemeView;

    MineThemeReceiver(MineThemeView mineThemeView) {
        this.mineThemeView = mineThemeView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "uninstall_theme")) {
            // Missing position extras default to 0, so a sender must set them to reach any other
            // row.
            int position = intent.getIntExtra("uninstall_position", 0);
            String pkg = intent.getStringExtra("uninstall_pkg");
            String name = intent.getStringExtra("uninstall_name");
            mineThemeView.onThemeUninstalled(pkg, position, name);
        }
        if (TextUtils.equals(action, mineThemeView.mContext.getPackageName() + ".ACTION_APPLY_THEME")) {
            ThemeData justApplyTheme = (ThemeData) intent.getSerializableExtra("theme_data");
            int applyThemePosition = intent.getIntExtra("position", 0);
            // The apply broadcast is dropped while no adapter exists.
            if (mineThemeView.mMineThemeAdapter != null) {
                mineThemeView.mMineThemeAdapter.applyTheme(applyThemePosition, justApplyTheme);
            }
        }
    }
}
