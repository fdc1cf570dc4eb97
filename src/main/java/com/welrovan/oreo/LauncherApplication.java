package com.welrovan.oreo;

import android.app.Application;

import com.ads.config.AdManager;
import com.taboola.android.app.AppContextHolder;
import com.squareup.picasso.Picasso;
import com.welrovan.auto.wallpaper.room.WallpaperDatabase;

/** The app's start: hands the context to the parts that read it and starts them. */
public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because code such as EditInfoActivity.getStoragePath reads the context from
        // AppContextHolder.
        AppContextHolder.getInstance().setContext(this);
        WallpaperDatabase.getInstance(this);
        AdManager.getInstance(this);
        // Picasso's image loader for the theme store, which Picasso.get() returns; it is set once a
        // process, so a later Application in the same process (a test host's) keeps the first.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // already set
        }
    }
}
