package core.helper.setup;

import android.content.Context;

import core.helper.prefs.PrefHelper;

/** Hands the application context to the core helpers before they are used. */
public final class ContextInitializer {

    public static void init(Context context) {
        // Creates the PrefHelper singleton with the application context.
        PrefHelper.getInstance(context.getApplicationContext());
    }
}
