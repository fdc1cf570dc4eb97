// Stand-in for the open-measurement (OMID) library's entry point: activation and the active flag.
// No verification scripts run.
package com.iab.omid.library.taboola;

import android.content.Context;

public class Omid {

    private static boolean active;

    /** Activates the library with the app's context. */
    public static void activate(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    /** Whether the library is active. */
    public static boolean isActive() {
        return active;
    }
}
