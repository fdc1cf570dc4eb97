/*
 * Turns a stored JSON array string back into a list of command strings for Room, giving an empty
 * list rather than null when the column is null.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.util.Log;

import androidx.room.TypeConverter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Reads back a source's user commands, stored as a JSON array of command names. */
public class UserCommandTypeConverter {
    private static final String TAG = "UserCommandConverter";

    @TypeConverter
    public static List<String> toUserCommands(String value) {
        List<String> commands = new ArrayList<>();
        if (value == null) {
            return commands;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                commands.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A malformed value is only logged, and the list returned holds whatever was added
            // before the failure, which is empty when the text doesn't parse as an array.
            Log.w(TAG, "Unreadable commands " + value, e);
        }
        return commands;
    }
}
