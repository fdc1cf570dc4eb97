package com.welrovan.theme.store.config;

import android.content.res.Resources;

/**
 * Display values the theme store sizes its cards by, read from the display.
 */
public class ThemeConfig {
    /**
     * Read once when the class loads, so later display changes are not picked up.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static float density = Resources.getSystem().getDisplayMetrics().density;
}
