// Stand-in for the open-measurement (OMID) library's entry point, under the obfuscated name the
// SDK calls it by: activation (a) and the active flag (b). No verification scripts run.
package c.f.a.a.a;

import android.content.Context;

public class a {

    private static boolean active;

    /** Activates the library with the app's context. */
    public static void a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }

    /** Whether the library is active. */
    public static boolean b() {
        return active;
    }
}
