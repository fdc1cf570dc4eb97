/*
 * Loads the recommended apps once into a static list. getApps fills that list on first use, using
 * the application context.
 */
package com.da.config.remote;

import android.app.Application;
import android.content.Context;

import com.da.config.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The apps the zmob ad recommends. The server that serves the list can't be had, so the app ships
 * it as assets/recommend_apps.json (name, package, icon: an asset path).
 */
public final class AppRecommendManager {
    private static ArrayList<RecommendApp> apps;

    /**
     * Serializable so that AppRecommendActivity can carry one app in an intent extra.
     */
    public static class RecommendApp implements Serializable {
        public String name;
        public String packageName;
        public String icon;
    }

    public static void load(Application application) {
        ArrayList<RecommendApp> list = new ArrayList<>();
        try {
            // Any read or parse failure, including a missing key, stops the loop. Apps parsed
            // before the failure are kept and the rest are dropped.
            JSONArray array = new JSONArray(AdConfig.readAsset(application, "recommend_apps.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                RecommendApp app = new RecommendApp();
                app.name = json.getString("name");
                app.packageName = json.getString("package");
                app.icon = json.getString("icon");
                list.add(app);
            }
        } catch (Exception e) {
            LogUtil.d("AppRecommendManager", "recommend list: " + e);
        }
        // Assigned even after a failure, so getApps never returns null and never retries; an
        // unreadable file leaves an empty list.
        apps = list;
    }

    public static List<RecommendApp> getApps(Context context) {
        if (apps == null) {
            load((Application) context.getApplicationContext());
        }
        return apps;
    }
}
