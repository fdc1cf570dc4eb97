package com.welrovan.theme.store;

/**
 * The theme tabs' shared switch: whether the theme lists show their previews.
 */
public class ThemeTabActivity {
    /**
     * Static, so there is one value for the whole process, read by every tab.
     */
    public static boolean showPreviews;
}
