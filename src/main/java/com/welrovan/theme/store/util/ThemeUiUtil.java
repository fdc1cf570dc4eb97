package com.welrovan.theme.store.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Screen sizes and store pages for the theme store.
 */
public class ThemeUiUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 5 px, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the app store's page of a theme package that is not installed.
     */
    public static void startThemeDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("ThemeUiUtil", "No store for " + packageName, e);
        }
    }
}
