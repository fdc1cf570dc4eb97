package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/** One row of the artwork table: a wallpaper image and its details, from a source component. */
@Entity
public class Artwork {
    /** 0 until inserted; insert returns the new row id. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    /**
     * Stored through the type converters registered on WallpaperDatabase, as are imageUri,
     * dateAdded and viewIntent.
     */
    public ComponentName sourceComponentName;
    public Uri imageUri;
    public String title;
    public String byline;
    public String attribution;
    public String token;
    public String metaFont;
    @ColumnInfo(name = "date_added")
    public Date dateAdded;
    public Intent viewIntent;
}
