package com.welrovan.theme.store.config;

/**
 * Display values the theme store sizes its cards by, set from the display before the list is made.
 */
public class ThemeConfig {
    public static int screenWidth;
    public static float density;
}
