/*
 * Runs the app under Robolectric from main: the start method, run through JUnit, takes the
 * Application and builds every activity in the manifest's list one after another. Each is started
 * with the extras its screen expects and, once its posted work has run, the texts its visible
 * views show are printed under its class name.
 */
package com.welrovan.oreo;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.remote.AppRecommendManager;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here (not a test): creates the Application and
 * launches each activity that the manifest declares, printing the texts its visible views show.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner build the Android environment that
        // a plain main would lack.
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // The exit code is 0 only when start passed and 1 otherwise, so a calling script can tell
        // the two apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // GET_ACTIVITIES fills in the activities as the manifest declares them.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // asSubclass throws ClassCastException if a declared name is not an Activity, which
            // fails the run.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intentFor(app, cls)).setup().get();
            // Idling the main looper runs work the activity posted during setup before its views
            // are printed.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
        }
    }

    /** The intent each screen is started with, carrying the extras that its caller would give. */
    static Intent intentFor(Application app, Class<? extends Activity> cls) {
        if (cls.getName().startsWith("com.welrovan.editlib.")) {
            // EditInfoActivity and ChangeIconSelectActivity: an app to re-icon, the app's own package as the icon pack
            return new Intent(app, cls).putExtra("app_name", "Settings").putExtra("package_name", app.getPackageName())
                    .putExtra("component_name", new ComponentName("com.android.settings", "com.android.settings.Settings"));
        }
        Intent intent = new Intent(app, cls);
        // The recommendation and download screens get the first entry of their loaded lists, so an
        // empty list would throw here.
        if (cls == AppRecommendActivity.class) {
            intent.putExtra(AppRecommendActivity.EXTRA_APP, AppRecommendManager.getApps(app).get(0));
        }
        if (cls == ThemeDownloadActivity.class) {
            intent.putExtra("theme_data", ThemeEachCategoryActivity.loadThemes(app, null).get(0));
        }
        return intent;
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is flat under each activity's
                // header.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
