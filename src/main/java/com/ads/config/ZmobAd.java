/*
 * Recommended-app ad whose content is the app list from AppRecommendManager; AdManager's showAd
 * opens one of those apps in AppRecommendActivity.
 */
package com.ads.config;

import android.content.Context;

import com.da.config.remote.AppRecommendManager;

import java.util.ArrayList;

public class ZmobAd extends AdBean {
    /**
     * Parsed from the configured pid by AdManager. It caps how many of the listed apps showAd
     * chooses from.
     */
    public int limit = 0;

    ArrayList<AppRecommendManager.RecommendApp> nativeAds = new ArrayList<>();

    @Override
    public boolean isReady() {
        // Needs at least one app and a positive limit; a limit of 0 keeps the ad not ready even
        // when apps are present.
        return nativeAds.size() > 0 && limit > 0;
    }

    @Override
    public Object getAdObject() {
        super.getAdObject();
        // There is no SDK ad object, so the parent's result is discarded and null is returned.
        return null;
    }

    @Override
    public void loadAds(Context context) {
        super.loadAds(context);

        // Cleared first so that each load replaces the list. If getApps throws, the list stays
        // empty.
        nativeAds.clear();
        try {
            nativeAds.addAll(AppRecommendManager.getApps(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
