/*
 * Room uses this to rebuild a stored intent string into an Intent. Null stays null.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.content.Intent;
import android.util.Log;

import androidx.room.TypeConverter;

import java.net.URISyntaxException;

/** Reads back an intent stored as its toUri(Intent.URI_INTENT_SCHEME) string. */
public class IntentTypeConverter {
    private static final String TAG = "IntentTypeConverter";

    @TypeConverter
    public static Intent toIntent(String value) {
        if (value == null) {
            return null;
        }
        // A malformed string does not fail the whole query. A warning with the stored value is
        // logged, and the row loads without a view intent.
        try {
            return Intent.parseUri(value, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.w(TAG, "Unreadable intent " + value, e);
            return null;
        }
    }
}
