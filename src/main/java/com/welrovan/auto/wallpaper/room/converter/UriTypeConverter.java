/*
 * Converts a Uri to and from its string form for Room columns, passing null through unchanged in
 * both directions.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.net.Uri;

import androidx.room.TypeConverter;

/** Stores a Uri as its string form. */
public class UriTypeConverter {

    @TypeConverter
    public static String fromUri(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @TypeConverter
    public static Uri toUri(String value) {
        return value == null ? null : Uri.parse(value);
    }
}
