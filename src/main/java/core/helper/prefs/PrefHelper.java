/*
 * Keeps one helper per application context and gives access to named private preferences files.
 * The buffered writes share one cached editor per file name.
 */
package core.helper.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's preferences helper, by preference file name. saveInt writes at once; putInt, putString
 * and remove go through one editor per file that is applied as it goes, and commit writes it
 * synchronously.
 */
public class PrefHelper {

    private static PrefHelper instance;
    private final Context context;
    /**
     * Filled lazily by editor(), which returns the same editor for a file name on every later
     * call.
     */
    private final Map<String, SharedPreferences.Editor> editors = new HashMap<>();

    private PrefHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrefHelper getInstance(Context context) {
        // A different application context replaces the helper, and its cached editors go with it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls for one file end up sharing a single cached
     * editor.
     */
    private synchronized SharedPreferences.Editor editor(String file) {
        SharedPreferences.Editor editor = editors.get(file);
        if (editor == null) {
            editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editors.put(file, editor);
        }
        return editor;
    }

    public void saveInt(String file, String key, int value) {
        // Uses a fresh editor rather than the cached one for this file.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public void putInt(String file, String key, int value) {
        editor(file).putInt(key, value).apply();
    }

    public void putString(String file, String key, String value) {
        editor(file).putString(key, value).apply();
    }

    public String getString(String file, String key, String defValue) {
        // Reads the file directly; writes already applied are visible here through the in-memory
        // preferences.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void remove(String file, String key) {
        editor(file).remove(key).apply();
    }

    public void commit(String file) {
        editor(file).commit();
    }
}
