/*
 * Handler tied to a MineThemeView that adds no message handling, passing each message straight to
 * Handler.
 */
package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Message;

class MineThemeHandler extends Handler {
    final MineThemeView mineThemeView;

    MineThemeHandler(MineThemeView mineThemeView) {
        this.mineThemeView = mineThemeView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
