package com.da.config.remote;

import android.content.Context;

import com.ads.config.AdManager;
import com.da.config.util.LogUtil;

import core.helper.prefs.PrefHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config. The server that serves it can't be had, so the app ships it as
 * assets/ad_config.json: init reads it once, and copies the daily limits it carries into the
 * preferences that AdManager reads them from.
 */
public final class AdConfig {
    /**
     * The preference file that holds the daily limits; canShowAd reads them back from it by this
     * name.
     */
    private static final String PREF = "damixgg_pref";
    private static final String[] LIMITS = {"ad_req_max", "ad_show_max", "ad_click_max"};
    private static String configJson;

    public static void init(Context context) {
        // The asset is read once per process; later calls reuse it and only copy the limits again.
        if (configJson == null) {
            try {
                configJson = readAsset(context, "ad_config.json");
            } catch (IOException e) {
                LogUtil.d("AdConfig", "config: " + e);
                // An unreadable asset leaves an empty string, which fails to parse below, so no
                // limit is copied and canShowAd falls back to its defaults.
                configJson = "";
            }
        }
        try {
            JSONObject json = new JSONObject(configJson);
            for (String key : LIMITS) {
                // Only keys present are copied; a missing key keeps whatever value was saved
                // before.
                if (json.has(key)) {
                    PrefHelper.getInstance(context).saveInt(PREF, key, json.getInt(key));
                }
            }
        } catch (JSONException e) {
            LogUtil.d("AdConfig", "config: " + e);
        }
    }

    /** What init read; AdManager runs init first. */
    public static String getConfigJson(Context context) {
        return configJson;
    }

    /** Ads are shown until today's shows reach ad_show_max or today's clicks reach ad_click_max. */
    public static boolean canShowAd(Context context) {
        // Example: with the defaults, after 80 shows or 20 clicks in a day no further ad is shown.
        return AdManager.getDailyCounter(context, "daily_show_ad") < context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt("ad_show_max", 80)
                && AdManager.getDailyCounter(context, "daily_click_ad") < context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt("ad_click_max", 20);
    }

    /** A ready zmob ad is picked once in this many picks; 0 (the default) never picks it. */
    public static int getZmobRate(Context context) {
        try {
            // Parsed from the cached config on each call; a missing key or an unparseable config
            // gives 0.
            return new JSONObject(getConfigJson(context)).optInt("zmob_rate", 0);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static void onAdShown(Context context) {
        AdManager.incrementDailyCounter(context, "daily_show_ad");
    }

    public static boolean shouldPreload(Context context) {
        // Preloading stops once the day's shows or clicks reach their limit, so no ad is loaded
        // that could not be shown.
        return canShowAd(context);
    }

    static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are in, so a multi-byte UTF-8 character split across
            // buffers stays whole.
            return out.toString("UTF-8");
        }
    }
}
