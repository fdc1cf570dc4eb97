/*
 * Keeps like data in one private preferences file, with keys made of a prefix plus the theme name,
 * so themes with the same name share entries. A count changes by reading the stored value and
 * writing it back plus or minus one.
 */
package common.theme.utils;

import android.content.Context;

import com.welrovan.theme.store.data.ThemeData;

/**
 * Theme store preferences: each theme's like count and whether this user likes it, by theme name.
 */
public class ThemePrefs {
    private static final String FILE = "theme_prefs";

    private static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    private static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getThemeLikeNum(Context context, String themeName, int defValue) {
        return getInt(context, "like_num_" + themeName, defValue);
    }

    public static void setThemeLikeNum(Context context, String themeName, int likeNum) {
        putInt(context, "like_num_" + themeName, likeNum);
    }

    public static boolean getThemeIsLike(Context context, String themeName) {
        // The liked flag is stored as the int 1 or 0, and a missing key reads as not liked.
        return getInt(context, "is_like_" + themeName, 0) == 1;
    }

    public static void setThemeIsLike(Context context, String themeName, boolean liked) {
        putInt(context, "is_like_" + themeName, liked ? 1 : 0);
    }

    /**
     * Adds one to the theme's stored like count.
     */
    public static void setLikeNumAdd(Context context, ThemeData themeData) {
        // With nothing stored yet, the theme's own likeCount is the start: a likeCount of 5 stores
        // 6, and the next call reads 6 and stores 7.
        setThemeLikeNum(context, themeData.themeName, getThemeLikeNum(context, themeData.themeName, themeData.likeCount) + 1);
    }

    /**
     * Takes one from the theme's stored like count.
     */
    public static void setLikeNumMin(Context context, ThemeData themeData) {
        // The same read-then-write as setLikeNumAdd, so a likeCount of 0 with nothing stored
        // writes -1.
        setThemeLikeNum(context, themeData.themeName, getThemeLikeNum(context, themeData.themeName, themeData.likeCount) - 1);
    }
}
