/*
 * Converts a ComponentName to and from a string column. A null value stays null.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.content.ComponentName;

import androidx.room.TypeConverter;

/** Stores a ComponentName as its flattened "package/class" string. */
public class ComponentNameTypeConverter {

    @TypeConverter
    public static String fromComponentName(ComponentName componentName) {
        // A class inside its own package is shortened, so com.example.app/com.example.app.Main is
        // stored as com.example.app/.Main.
        return componentName == null ? null : componentName.flattenToShortString();
    }

    @TypeConverter
    public static ComponentName toComponentName(String value) {
        // A leading dot is expanded back. A value without a slash yields null.
        return value == null ? null : ComponentName.unflattenFromString(value);
    }
}
