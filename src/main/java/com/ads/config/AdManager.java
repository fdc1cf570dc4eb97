/*
 * Lazily created singleton that turns the remote ad configuration into ad objects, orders them,
 * and picks and shows interstitial or recommended-app ads. The constructor initializes AdConfig,
 * schedules a recommend-app load, parses the configuration, rolls daily counters over to a new
 * day, reads the daily caps and registers a screen-off receiver. loadAdConfig fills ads,
 * adsByPlace and adsByPid. pickAd and preloadAds then walk ads in its sorted order and post load
 * calls on the shared handler. showAd displays the chosen ad. getInstance must first run on a
 * thread with a Looper, because the handler is bound to that thread.
 */
package com.ads.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.remote.AdConfig;
import com.da.config.remote.AppRecommendManager;
import com.da.config.util.LogUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import core.helper.prefs.PrefHelper;
import core.helper.setup.ContextInitializer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager{
    /**
     * Created on the first getInstance call and kept for the life of the process; creation is not
     * synchronized.
     */
    private static AdManager instance;
    /**
     * Taken from the first context passed in, and only when its application context is an
     * Application; otherwise it stays null.
     */
    public static Application application;
    /**
     * Makes MobileAds.initialize run at most once for this instance, even when loadAdConfig runs
     * again.
     */
    private boolean adMobInitialized;
    /**
     * Set from ad_priority_source; "0" keeps configuration order, and a missing key gives "",
     * which also leaves the order unchanged.
     */
    private String prioritySource = "0";

    /**
     * Place name to the accepted ads for that place, in configuration order.
     */
    private HashMap<String, ArrayList<AdBean>> adsByPlace = new HashMap<>();
    /**
     * First ad seen for each pid; later ads with the same pid point to it through sharedAd instead
     * of replacing it.
     */
    private HashMap<String, AdBean> adsByPid = new HashMap<>();
    private LinkedList<AdBean> zmobAds = new LinkedList<>();
    private BroadcastReceiver screenOffReceiver;

    private Handler handler;

    public static boolean appOpenDisabled;
    /**
     * Every accepted ad, reordered by prioritySource at the end of loadAdConfig; pickAd and
     * preloadAds iterate it in this order.
     */
    private ArrayList<AdBean> ads = new ArrayList<>();
    public static boolean appOpenEnabled = true;

    /**
     * Daily caps read in the constructor from damixgg_pref, defaulting to 200 requests, 80 shows
     * and 20 clicks.
     */
    protected static int adRequestMax;
    protected static int adClickMax;
    protected static int adShowMax;

    /**
     * Only a true result is cached; while it is false, each isFromPlayStore call queries the
     * package manager again.
     */
    private static boolean fromPlayStore;

    private AdManager(Context context) {
        if (application == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
            }
        }
        AdConfig.init(context);

        // A Handler built with no arguments uses the current thread's Looper, so the constructor
        // throws on a thread that has none.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppRecommendManager.load(application);
            }
        }, 5 * 1000);

        // The list is always empty in a new instance; preloadAds and refreshAds repeat this parse
        // when nothing was loaded.
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContextInitializer.init(context);

        SharedPreferences preferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);

        // The stored day-of-year marks which day the counters belong to; 0 means none is stored
        // yet, so today is stored with no report.
        int upload_current_day = preferences.getInt("upload_current_day", 0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if(upload_current_day == 0){
            PrefHelper.getInstance(context).saveInt("damixgg_pref", "upload_current_day", today);
        }else if(today != upload_current_day){
            // The counts are reported before they are removed, so a finished day's totals are sent
            // once on the first start of the next day.
            AnalyticsUtil.logEvent(context, "ad_req_filled_para", "" + preferences.getInt("daily_req_ad_filled", 0));
            AnalyticsUtil.logEvent(context, "ad_req_no_filled_para", "" + preferences.getInt("daily_req_ad_no_filled", 0));
            AnalyticsUtil.logEvent(context, "ad_show_para", "" + preferences.getInt("daily_show_ad", 0));
            AnalyticsUtil.logEvent(context, "ad_click_para", "" + preferences.getInt("daily_click_ad", 0));

            PrefHelper prefHelper = PrefHelper.getInstance(context);
            prefHelper.putInt("damixgg_pref", "upload_current_day", today);
            prefHelper.remove("damixgg_pref", "daily_click_ad");
            prefHelper.remove("damixgg_pref", "daily_show_ad");
            prefHelper.remove("damixgg_pref", "daily_req_ad_no_filled");
            prefHelper.remove("damixgg_pref", "daily_req_ad_filled");
            prefHelper.commit("damixgg_pref");
        }

        // A stored cap wins over the default. Example: no ad_req_max key gives 200, and a stored
        // 50 gives 50.
        adRequestMax = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).contains("ad_req_max") ? context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("ad_req_max", 200) : 200;
        adShowMax = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).contains("ad_show_max") ? context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("ad_show_max", 80) : 80;
        adClickMax = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).contains("ad_click_max") ? context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("ad_click_max", 20) : 20;

        // Called here only to fill the fromPlayStore cache early; the result is discarded.
        isFromPlayStore(context);

        screenOffReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A screen-off event clears AdMobBean.lastShowTime to -1 and turns app-open ads
                // off until something calls setAppOpenDisabled(false).
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                    AdMobBean.lastShowTime = -1L;
                    setAppOpenDisabled(true);
                }
            }
        };
        // Registered on the application context, so the receiver is not tied to the activity that
        // created the manager.
        context.getApplicationContext().registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }


    /**
     * Reads the count and then writes count plus one, as two separate steps. A missing key yields
     * 1, and a null context is ignored.
     */
    public static void incrementDailyCounter(Context context, String key) {
        if(context == null)return;
        SharedPreferences pref = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        PrefHelper.getInstance(context).saveInt("damixgg_pref",key,pref.getInt(key, 0) + 1);
    }

    /**
     * Loads each ad that is not ready, spacing the loads 2 seconds apart. mul grows only for ads
     * that are not ready. Example: [ready, not ready, not ready] gives loads at 0 ms and 2000 ms.
     */
    public void preloadAds(Context context) {

        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(ads.size() > 0){
            int mul = 0;
            for (final AdBean ad : ads) {
                if (!ad.isReady()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ad.loadAds(context);
                        }
                    }, 2 * 1000 * mul++);

                }
            }
        }

    }


    /**
     * True when the installer package is the Play Store. Any exception leaves the cached value
     * false.
     */
    static boolean isFromPlayStore(Context context) {
        if (fromPlayStore == false) {
            try {
                fromPlayStore = TextUtils.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()), "com.android.vending");
            } catch (Exception ignored) {
            }
        }
        return fromPlayStore;
    }

    /**
     * Returns 0 for a null context or a missing key.
     */
    public static int getDailyCounter(Context context, String key) {
        if(context == null)return 0;
        SharedPreferences pref = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }



    /**
     * The first caller's context sets up everything; later contexts passed here are ignored.
     */
    public static AdManager getInstance(Context context) {

        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Picks the first non-empty list among vo, ads_v3, ads_v2 and ads, builds an AdBean for each
     * usable entry and files it in ads, adsByPid and adsByPlace. It returns without sorting when
     * no list is present. With empty config JSON it skips parsing, but the sorting step still
     * runs.
     */
    private void loadAdConfig(Context context) throws JSONException {

        String adsJson = AdConfig.getConfigJson(context);
        if (!TextUtils.isEmpty(adsJson)) {
            JSONObject configJson = new JSONObject(adsJson);
            prioritySource = configJson.optString("ad_priority_source");

            if (!adMobInitialized && AdMobBean.sdkEnabled) {
                adMobInitialized = true;
                MobileAds.initialize(context.getApplicationContext(),
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                            }
                        });
            }

            String ads = configJson.optString("vo");
            if (TextUtils.isEmpty(ads)) {
                ads = configJson.optString("ads_v3");
            }
            if (TextUtils.isEmpty(ads)) {
                ads = configJson.optString("ads_v2");
            }
            if (TextUtils.isEmpty(ads)) {
                ads = configJson.optString("ads");
            }
            if (TextUtils.isEmpty(ads)) {
                return;
            }
            JSONArray array = new JSONArray(ads);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                String area = json.optString("ad_place");
                String group = json.optString("ad_source");
                String type = json.optString("ad_type");
                String primary = json.optString("ad_pid");
                json.optInt("ad_req_tongyi", 1);
                String backup = json.optString("ad_pid_2");
                
                // Admob ids use "_" in the configuration in place of "/". Example: "x_y_z" becomes
                // "x/y/z", for both the primary and the backup pid.
                if (TextUtils.equals(group, "admob")) {
                    primary = primary.replace("_", "/");
                    backup = backup.replace("_", "/");
                }


                AdBean ad = null;

                // For zmob, the pid string is the show limit. Example: "3" gives limit 3. A
                // non-numeric pid skips the entry, and place and type are not checked.
                if (TextUtils.equals(group, "zmob")) {
                    ad = new ZmobAd();
                    ad.pid = primary;
                    try {
                        ((ZmobAd) ad).limit = Integer.parseInt(primary);
                    } catch (Exception e) {
                        continue;
                    }
                    ad.source = group;
                    ad.place = area;
                    ad.type = type;

                } else {
                    // Other sources need a source, pid, place and type, and a pid other than "0".
                    // Only admob and fb are accepted; any other source is skipped.
                    if (TextUtils.isEmpty(group) || TextUtils.isEmpty(primary) || TextUtils.isEmpty(area) || TextUtils.isEmpty(type) || TextUtils.equals(primary, "0")) {
                        continue;
                    }
                    if (TextUtils.equals(group, "admob")) {
                        ad = new AdMobBean();
                    } else if (TextUtils.equals(group, "fb")) {
                        ad = new FbAdBean();
                    } else {
                        continue;
                    }
                    ad.pid = primary;
                    ad.source = group;
                    ad.place = area;
                    ad.setType(type);
                }

                if (ad != null) {

                    // Ads of type banner or native_banner skip this block, so they are added to
                    // none of the lists.
                    if (!TextUtils.equals("banner", ad.type) && !TextUtils.equals("native_banner", ad.type)) {
                        String pack = context.getPackageName();
                        // For these package names, fb entries of non-banner types are dropped.
                        if ((TextUtils.equals(pack, "launcher.super.p.launcher")
                                || TextUtils.equals(pack, "com.s9launcher.galaxy.launcher")
                                || TextUtils.equals(pack, "com.s10launcher.galaxy.launcher")
                                || TextUtils.equals(pack, "com.model.x.launcher")
                                || TextUtils.equals(pack, "com.model.s10.launcher")
                                || TextUtils.equals(pack, "com.model.creative.launcher")
                        ) && TextUtils.equals("fb", ad.source)) {
                            continue;
                        }
                        // The app-open check compares the current process name with the package
                        // name. A null ActivityManager counts as a match. A pid missing from the
                        // process list leaves name null, so the ad is skipped. An exception keeps
                        // the ad.
                        if (TextUtils.equals("app_open", ad.type)) {
                            // app-open ads are only used in the main process
                            try {
                                int pid = android.os.Process.myPid();
                                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                String name = null;
                                if (mActivityManager == null) {
                                    name = context.getPackageName();
                                } else {
                                    List<ActivityManager.RunningAppProcessInfo> mProcess = mActivityManager.getRunningAppProcesses();
                                    if (mProcess != null) {
                                        for (ActivityManager.RunningAppProcessInfo p : mProcess) {
                                            if (p.pid == pid) {
                                                name = p.processName;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (!TextUtils.equals(name, context.getPackageName())) {
                                    continue;
                                }
                            } catch (Exception e) {

                            }
                        }
                        this.ads.add(ad);
                        // When two entries share a pid, the later one keeps a link to the first
                        // through sharedAd. Only the first is stored in adsByPid.
                        AdBean sharedAd = adsByPid.get(ad.pid);
                        if (sharedAd != null) {
                            ad.sharedAd = sharedAd;
                        } else {
                            adsByPid.put(ad.pid, ad);
                        }

                        ArrayList<AdBean> placeAds = adsByPlace.get(area);
                        if (placeAds == null) {
                            placeAds = new ArrayList<>();
                            adsByPlace.put(area, placeAds);
                        }

                        placeAds.add(ad);
                    }
                }
            }
        }

        // Reordering needs at least two ads. "admob" or "fb" moves that source ahead;
        // Collections.sort is stable, so order within each group is kept.
        if (ads.size() > 1) {
            if (TextUtils.equals(prioritySource, "0")) {
                return;
            }
            if (TextUtils.equals(prioritySource, "admob") || TextUtils.equals(prioritySource, "fb")) {
                Collections.sort(ads, new Comparator<AdBean>() {
                    @Override
                    public int compare(AdBean a, AdBean b) {
                        if (TextUtils.equals(a.source, b.source)) {
                            return 0;
                        } else if (TextUtils.equals(a.source, prioritySource)) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
            } else {
                // Interleaves the two sources and then appends the rest. Example: admob [A1, A2],
                // fb [F1], other [Z], with admob_fb, gives A1, F1, A2, Z.
                if (TextUtils.equals(prioritySource, "admob_fb")
                        || TextUtils.equals(prioritySource, "fb_admob")) {
                    boolean first_admob = TextUtils.equals(prioritySource, "admob_fb");
                    ArrayList<AdBean> admobAds = new ArrayList<>();
                    ArrayList<AdBean> fbAds = new ArrayList<>();
                    ArrayList<AdBean> other = new ArrayList<>();
                    for (int i = 0; i < ads.size(); i++) {
                        AdBean adBean = ads.get(i);
                        if (TextUtils.equals("fb", adBean.source)) {
                            fbAds.add(adBean);
                        } else if (TextUtils.equals("admob", adBean.source)) {
                            admobAds.add(adBean);
                        } else {
                            other.add(adBean);
                        }
                    }
                    ads.clear();
                    for (int i = 0; i < Math.max(admobAds.size(), fbAds.size()); i++) {
                        if (first_admob) {
                            if (i < admobAds.size()) {
                                ads.add(admobAds.get(i));
                            }
                            if (i < fbAds.size()) {
                                ads.add(fbAds.get(i));
                            }
                        } else {
                            if (i < fbAds.size()) {
                                ads.add(fbAds.get(i));
                            }
                            if (i < admobAds.size()) {
                                ads.add(admobAds.get(i));
                            }
                        }
                    }
                    ads.addAll(other);
                }
            }
        }

    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Static flag shared by all users; the screen-off receiver sets it to true.
     */
    public static void setAppOpenDisabled(boolean disable) {
        LogUtil.d("AdBean", "setAppOpenDisable " + disable);
        appOpenDisabled = disable;
    }



    /**
     * Needs a non-empty ads list and AdConfig.canShowAd to allow showing. It returns the first
     * ready admob or fb interstitial in list order. Every other non-zmob ad walked before that
     * point, and any zmob ad that is not ready, gets a delayed load. When no interstitial is
     * ready, the last ready zmob ad is chosen with a chance of 1 in the zmob rate.
     */
    public AdBean pickAd(Context context) {
        int size = ads.size();
        AdBean ad = null;
        AdBean zmob = null;
        if (size > 0 && AdConfig.canShowAd(context)) {
            int mul = 1;
            for (final AdBean itemAd : ads) {
                if (TextUtils.equals(itemAd.source, "zmob")) {
                    if (itemAd.isReady()) {
                        zmob = itemAd;
                        // Skipping mul++ here means a ready zmob ad does not push back the delays
                        // of later loads.
                        continue;
                    } else if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemAd.loadAds(context);
                            }
                        }, 2 * 1000 * mul);
                    }
                } else {
                    if ((TextUtils.equals(itemAd.source, "admob") || TextUtils.equals(itemAd.source, "fb")) && TextUtils.equals(itemAd.type, "interstitial") && itemAd.isReady()) {
                        return itemAd;
                    }
                    // Delay is 2 seconds times the ad's position. Example: the second ad walked
                    // loads after 4000 ms.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                itemAd.loadAds(context);
                            }
                        }, 2 * 1000 * mul);
                    }
                }
                mul++;
            }
            if (zmob != null) {
                int rate = AdConfig.getZmobRate(context);
                if (rate > 0) {
                    // Example: a rate of 3 chooses the zmob ad when nextInt(3) returns 0, about
                    // one call in three. A rate of 0 or less never chooses it.
                    if (new Random().nextInt(rate) == 0) {
                        ad = zmob;
                    }
                }
            }
        }
        return ad;
    }

    /**
     * Shows the given ad, or the result of pickAd when ad is null. It returns the ad and calls
     * AdConfig.onAdShown only when something was displayed; otherwise it returns null.
     * Non-interstitial admob and fb ads are not displayed here.
     */
    public AdBean showAd(AdBean ad, Activity context, ViewGroup adContainer) {
        boolean showed = false;
        if (ad == null)
            ad = pickAd(context);
        if (ad != null) {
            switch (ad.source) {
                case "admob":
                    if ("interstitial".equals(ad.type)) {
                        // The cast throws if an admob interstitial's getAdObject returns another
                        // type.
                        InterstitialAd interstitialAd = (InterstitialAd) ad.getAdObject();
                        if (interstitialAd != null) {
                            interstitialAd.show(context);
                            showed = true;
                        }
                    }
                    break;
                case "fb":
                    if (TextUtils.equals("interstitial", ad.type)) {
                        Object adObject = ad.getAdObject();
                        if (adObject instanceof com.facebook.ads.InterstitialAd) {
                            ((com.facebook.ads.InterstitialAd) adObject).show();
                            showed = true;
                        }
                    }
                    break;
                case "zmob":
                    // The cast relies on loadAdConfig creating a ZmobAd for every zmob entry.
                    // adContainer must be non-null, but it is not otherwise used.
                    ZmobAd zmobAd = (ZmobAd) ad;

                    if (adContainer != null && zmobAd.nativeAds.size() > 0) {
                        if (zmobAd.limit > 0) {
                            // Chooses among the first min(limit, size) apps. Example: limit 5 with
                            // 3 apps gives an index from 0 to 2.
                            int random = new Random().nextInt(Math.min(zmobAd.limit, zmobAd.nativeAds.size()));
                            showed = true;
                            AppRecommendManager.RecommendApp app = random < zmobAd.nativeAds.size()? zmobAd.nativeAds.get(random) : zmobAd.nativeAds.get(0);
                            AppRecommendActivity.start(context, app);
                        }
                    }
                    break;
            }
        }

        if (!showed) {
            return null;
        }
        AdConfig.onAdShown(context);
        return ad;
    }

    /**
     * Parses the configuration again only when nothing was loaded, and preloads only when
     * AdConfig.shouldPreload allows it.
     */
    public void refreshAds(Context context) {
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(AdConfig.shouldPreload(context))preloadAds(context);
    }
}
