/*
 * Tests the ad manager under Robolectric. Each test restarts the app from cleared static state
 * with a chosen ad config and advances the main looper's clock so loads can finish. It then
 * inspects the manager's private ad list and its daily counters. The assertions pin down entry
 * order, shared ads, request and show limits, the zmob rate, the daily analytics upload and the
 * screen-off reset.
 */
package com.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.remote.AdConfig;
import com.da.config.remote.AppRecommendManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import core.helper.prefs.PrefHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * This is the config form of the pid, with an underscore; the assertions expect the loaded
     * admob entry to carry it with a slash.
     */
    private static final String ADMOB = "ca-app-pub-3940256099942544_1033173712";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The app's start again on a fresh process state, with config (null: the shipped one). */
    private AdManager start(String config) throws Exception {
        set(AdManager.class, "instance", null);
        set(AdConfig.class, "configJson", config);
        set(PrefHelper.class, "instance", null);
        // The singletons are cleared first so that onCreate builds the manager and preferences
        // helper again, as a new process would.
        app.onCreate();
        return AdManager.getInstance(app);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @SuppressWarnings("unchecked")
    private static List<AdBean> ads(AdManager manager) throws Exception {
        Field field = AdManager.class.getDeclaredField("ads");
        field.setAccessible(true);
        return (List<AdBean>) field.get(manager);
    }

    private static List<String> describe(List<AdBean> ads) {
        List<String> out = new ArrayList<>();
        for (AdBean ad : ads) {
            out.add(ad.source + " " + ad.place + " " + ad.pid);
        }
        return out;
    }

    /** A config with these settings and entries ("place,source,type,pid"). */
    private static String config(String settings, String... entries) {
        StringBuilder ads = new StringBuilder();
        for (String entry : entries) {
            // A limit of -1 keeps trailing empty fields, so an entry ending in a comma still
            // yields four parts.
            String[] f = entry.split(",", -1);
            ads.append(String.format("{'ad_place':'%s','ad_source':'%s','ad_type':'%s','ad_pid':'%s'},", f[0], f[1], f[2], f[3]));
        }
        // Example: settings 'zmob_rate':1 and one entry give {'zmob_rate':1,'ads':[{...},]}, with
        // the trailing comma left in the array.
        return "{" + settings + ",'ads':[" + ads + "]}";
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by this many seconds, running every task that falls
        // due.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void loadsShippedConfig() throws Exception {
        // The shipped config yields three launcher entries in admob, fb, zmob order, and the last
        // is a ZmobAd with a limit of 2.
        List<AdBean> ads = ads(start(null));
        assertEquals(List.of("admob launcher ca-app-pub-3940256099942544/1033173712",
                "fb launcher IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "zmob launcher 2"), describe(ads));
        assertEquals(2, ((ZmobAd) ads.get(2)).limit);
        assertEquals(100, AdManager.adRequestMax);
        assertEquals(30, AdManager.adShowMax);
    }

    @Test
    public void faultyEntriesAreSkippedAndTheRestRuns() throws Exception {
        // Only three entries are expected to survive, so the typeless fb entry, fb pid 0, zmob pid
        // two, the unknown source and the admob banner all drop out. With fb as the priority
        // source, fb comes first.
        AdManager manager = start(config("'ad_priority_source':'fb'", "launcher,admob,interstitial," + ADMOB,
                "launcher,fb,,1_2", "launcher,fb,interstitial,0", "launcher,zmob,interstitial,two", "launcher,xyz,interstitial,9",
                "launcher,admob,banner,ca-app-pub-1_2", "home,admob,interstitial," + ADMOB, "launcher,fb,interstitial,12_34"));
        List<AdBean> ads = ads(manager);
        String admob = "ca-app-pub-3940256099942544/1033173712";
        assertEquals(List.of("fb launcher 12_34", "admob launcher " + admob, "admob home " + admob), describe(ads));
        // The home entry reuses the launcher admob entry, which has the same pid.
        assertSame(ads.get(1), ads.get(2).sharedAd);

        manager.preloadAds(app);
        idle(10);
        // Two fills are counted for three entries, matching the fb ad and the one admob ad that
        // both admob entries share.
        assertEquals(2, AdManager.getDailyCounter(app, "daily_req_ad_filled"));
        assertSame(ads.get(0), manager.pickAd(activity));
        InterstitialAd shared = (InterstitialAd) ads.get(1).adObject;
        // Showing the home entry shows the shared interstitial, after which the launcher entry is
        // no longer ready.
        assertSame(ads.get(2), manager.showAd(ads.get(2), activity, null));
        assertTrue(shared.wasShown());
        assertFalse(ads.get(1).isReady());
    }

    @Test
    public void preloadLoadsEachAdTwoSecondsApart() throws Exception {
        AdManager manager = start(null);
        manager.preloadAds(app);
        // After one second one fill is counted; the second fill comes only later, as the next load
        // starts two seconds after the first.
        idle(1);
        assertEquals(1, AdManager.getDailyCounter(app, "daily_req_ad_filled"));
        idle(10);
        assertEquals(2, AdManager.getDailyCounter(app, "daily_req_ad_filled"));
        // All three entries are ready while only two fills are counted, so zmob becomes ready
        // without adding to that counter.
        for (AdBean ad : ads(manager)) {
            assertTrue(ad.source, ad.isReady());
        }
    }

    @Test
    public void requestsStopAtTheLimitsAndUnfilledAreCounted() throws Exception {
        AdManager manager = start(config("'ad_req_max':1,'ad_show_max':0",
                "a,admob,interstitial,ca-app-pub-1", "a,admob,interstitial,ca-app-pub-2"));
        // refreshAds counts no unfilled request. preloadAds then makes exactly one request, which
        // ends unfilled, and with nothing loaded pickAd returns null.
        manager.refreshAds(app);
        idle(10);
        assertEquals(0, AdManager.getDailyCounter(app, "daily_req_ad_no_filled"));
        manager.preloadAds(app);
        idle(10);
        assertEquals(1, AdManager.getDailyCounter(app, "daily_req_ad_no_filled"));
        assertEquals(0, AdManager.getDailyCounter(app, "daily_req_ad_filled"));
        assertNull(manager.pickAd(app));
    }

    @Test
    public void showsThePickedInterstitialAndCountsIt() throws Exception {
        AdManager manager = start(null);
        // Right after the start, a call with no container returns null; ten seconds later the
        // admob entry holds a loaded interstitial.
        assertNull(manager.showAd(null, activity, null));
        idle(10);
        AdBean admob = ads(manager).get(0);
        InterstitialAd loaded = (InterstitialAd) admob.adObject;
        assertSame(admob, manager.showAd(null, activity, new FrameLayout(activity)));
        assertTrue(loaded.wasShown());
        assertEquals(1, AdManager.getDailyCounter(app, "daily_show_ad"));
        // A shown interstitial can't be shown again: the next pick takes fb and reloads admob.
        assertEquals("fb", manager.pickAd(activity).source);
        idle(10);
        assertSame(admob, manager.pickAd(activity));
    }

    @Test
    public void zmobOpensARecommendedAppByRate() throws Exception {
        String zmob = "a,zmob,interstitial,1";
        AdManager manager = start(config("'zmob_rate':0", zmob));
        manager.preloadAds(app);
        idle(10);
        // A zmob_rate of 0 leaves nothing to pick, even after a preload.
        assertNull(manager.pickAd(activity));

        manager = start(config("'zmob_rate':1", zmob));
        manager.preloadAds(app);
        idle(10);
        // With rate 1, a call without a container returns null. A call with a FrameLayout shows
        // zmob by starting AppRecommendActivity with the app as an extra, and counts it as a show.
        assertNull(manager.showAd(null, activity, null));
        assertEquals("zmob", manager.showAd(null, activity, new FrameLayout(activity)).source);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppRecommendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Notes", ((AppRecommendManager.RecommendApp) started.getSerializableExtra(AppRecommendActivity.EXTRA_APP)).name);
        assertEquals(1, AdManager.getDailyCounter(app, "daily_show_ad"));
    }

    @Test
    public void newDayLogsCountersToAnalyticsAndClearsThem() throws Exception {
        start(null);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The first start records today's day of the year in damixgg_pref and logs no analytics
        // events.
        assertEquals(today, app.getSharedPreferences("damixgg_pref", 0).getInt("upload_current_day", 0));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());

        // today % 365 + 1 always names another day: day 10 gives 11 and day 365 gives 1, so the
        // next start sees a new day.
        app.getSharedPreferences("damixgg_pref", 0).edit().putInt("upload_current_day", today % 365 + 1).commit();
        AdManager.incrementDailyCounter(app, "daily_show_ad");
        AdManager.incrementDailyCounter(app, "daily_show_ad");
        // The restart logs the four daily counters, with the two shows as type=2, then clears them
        // and stores today again.
        start(null);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        assertEquals(List.of("event ad_req_filled_para {type=0}", "event ad_req_no_filled_para {type=0}",
                "event ad_show_para {type=2}", "event ad_click_para {type=0}"), events);
        assertEquals(0, AdManager.getDailyCounter(app, "daily_show_ad"));
        assertEquals(today, app.getSharedPreferences("damixgg_pref", 0).getInt("upload_current_day", 0));
    }

    @Test
    public void screenOffResetsLastShowTimeAndDisablesAppOpen() throws Exception {
        start(null);
        AdMobBean.lastShowTime = 5;
        AdManager.setAppOpenDisabled(false);
        // The broadcast reaches its receiver only when the main looper runs, so idle(0) runs it
        // without moving the clock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(-1L, AdMobBean.lastShowTime);
        assertTrue(AdManager.appOpenDisabled);
    }
}
