/*
 * Keeps one Room database per process, built on first request. Its single DAO is reached through
 * artworkDao.
 */
package com.welrovan.auto.wallpaper.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.DateTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.IntentTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UriTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

/**
 * The wallpaper database: the artwork table and the sources table it is joined with. Room finds
 * WallpaperDatabase_Impl beside it; the app opens it through getInstance.
 */
@Database(entities = Artwork.class, version = 1, exportSchema = false)
@TypeConverters({ComponentNameTypeConverter.class, DateTypeConverter.class, IntentTypeConverter.class,
        UriTypeConverter.class, UserCommandTypeConverter.class})
public abstract class WallpaperDatabase extends RoomDatabase {
    // File name in the app's databases directory.
    private static final String NAME = "wallpaper.db";
    // Shared by every caller. The synchronized getInstance makes sure only one builder ever runs.
    private static WallpaperDatabase instance;

    // Room supplies the implementation, which hands out the same DAO on every call.
    public abstract ArtworkDao artworkDao();

    // Uses the application context, so the static instance holds no activity. No migrations are
    // added: the schema stays at version 1 until one is supplied.
    public static synchronized WallpaperDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), WallpaperDatabase.class, NAME)
                    .build();
        }
        return instance;
    }
}
