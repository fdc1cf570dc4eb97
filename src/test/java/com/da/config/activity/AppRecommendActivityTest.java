/*
 * Runs the recommended-app screen end to end. start() builds the launching intent for one entry of
 * the recommended list, and Robolectric creates the activity from that intent. The test checks the
 * shown name and icon, then checks that the install button opens the store page and finishes the
 * screen.
 */
package com.da.config.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.da.config.remote.AppRecommendManager;
import com.welrovan.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {

    @Test
    public void showsTheAppAndOpensItsStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Index 1 is the entry that the assertions below expect to be named Flashlight and to
        // carry the package id checked after the click.
        AppRecommendManager.RecommendApp recommended = AppRecommendManager.getApps(app).get(1);
        AppRecommendActivity.start(app, recommended);
        // start() only launches through the context, so the intent is taken from the shadow
        // application and handed to buildActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AppRecommendActivity activity = Robolectric.buildActivity(AppRecommendActivity.class, intent).setup().get();

        assertEquals("Flashlight", ((TextView) activity.findViewById(R.id.recommend_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.recommend_icon)).getDrawable());
        activity.findViewById(R.id.recommend_install).performClick();
        assertEquals("market://details?id=com.example.flashlight",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
