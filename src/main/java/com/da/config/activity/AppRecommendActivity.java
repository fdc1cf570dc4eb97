/*
 * Shows one recommended app, handed over as a serializable intent extra, with its name and an icon
 * read from the app's assets. Its button opens the app's store page and then closes this screen.
 */
package com.da.config.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.da.config.remote.AppRecommendManager;
import com.da.config.util.LogUtil;
import com.welrovan.oreo.R;

import java.io.IOException;
import java.io.InputStream;

/** The zmob ad: one recommended app, its name, its icon and a button that opens its store page. */
public class AppRecommendActivity extends Activity {
    public static final String EXTRA_APP = "app";

    public static void start(Context context, AppRecommendManager.RecommendApp app) {
        Intent intent = new Intent(context, AppRecommendActivity.class);
        intent.putExtra(EXTRA_APP, app);
        // A context that is not an activity has no task to start into. startActivity needs this
        // flag there, so the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppRecommendManager.RecommendApp app =
                (AppRecommendManager.RecommendApp) getIntent().getSerializableExtra(EXTRA_APP);
        setContentView(R.layout.activity_app_recommend);
        ((TextView) findViewById(R.id.recommend_name)).setText(app.name);
        // A missing or unreadable icon asset is only logged. The screen still shows the name and
        // the button, with the icon left empty.
        try (InputStream in = getAssets().open(app.icon)) {
            ((ImageView) findViewById(R.id.recommend_icon)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            LogUtil.d("AppRecommendActivity", "icon: " + e);
        }
        findViewById(R.id.recommend_install).setOnClickListener(v -> {
            try {
                // The market scheme opens a store app. When no app handles it, the
                // ActivityNotFoundException falls back to the same details page on the store's
                // website.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)));
            }
            finish();
        });
    }
}
