/*
 * Requests an AdMob interstitial for this bean's pid, but only when AdBean.startRequest allows it.
 * The callback stores the loaded ad, or null on failure, through onRequestDone.
 */
package com.ads.config;

import android.content.Context;

import com.da.config.util.LogUtil;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** An admob entry: loads and holds an interstitial through the Google Mobile Ads SDK. */
public class AdMobBean extends AdBean {
    public static long lastShowTime = -1L;
    public static boolean sdkEnabled = true;

    @Override
    public void loadAds(final Context context) {
        // The load is passed to the shared bean first. startRequest then refuses for a sharing
        // bean, so only the bean that owns the ad sends a request.
        super.loadAds(context);
        if (!startRequest(context)) {
            return;
        }
        InterstitialAd.load(context, pid, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                onRequestDone(context, interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(String error) {
                LogUtil.d("AdBean", "admob " + pid + " failed: " + error);
                onRequestDone(context, null);
            }
        });
    }
}
