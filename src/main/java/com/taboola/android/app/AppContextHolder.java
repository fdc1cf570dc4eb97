/*
 * Process-wide holder for one Context, reached through a lazily created singleton. getContext
 * returns null until setContext has been called.
 */
package com.taboola.android.app;

import android.content.Context;

import androidx.annotation.Nullable;

public class AppContextHolder {

    private static AppContextHolder instance;
    private Context context;

    private AppContextHolder() { }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    /**
     * Replaces any previously stored Context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
