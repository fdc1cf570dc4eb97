package com.welrovan.auto.wallpaper.room.converter;

import androidx.room.TypeConverter;

import java.util.Date;

/** Reads back a date stored as its time in milliseconds. */
public class DateTypeConverter {

    @TypeConverter
    public static Date toDate(Long time) {
        // Null stays null, so a row without date_added reads back with no date.
        return time == null ? null : new Date(time);
    }
}
