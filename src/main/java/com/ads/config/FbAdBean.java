/*
 * Requests a Facebook Audience Network interstitial for this bean's pid once AdBean.startRequest
 * allows it. The listener stores the loaded ad, or null on error, through onRequestDone.
 */
package com.ads.config;

import android.content.Context;

import com.da.config.util.LogUtil;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** An fb entry: loads and holds an interstitial through the Facebook Audience Network SDK. */
public class FbAdBean extends AdBean {

    @Override
    public void loadAds(final Context context) {
        super.loadAds(context);
        if (!startRequest(context)) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(context, pid);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onRequestDone(context, ad);
            }

            @Override
            public void onError(InterstitialAd ad, String error) {
                LogUtil.d("AdBean", "fb " + pid + " failed: " + error);
                onRequestDone(context, null);
            }
        });
        // The listener is set before loading so that neither outcome is missed. Either outcome
        // clears the loading flag that startRequest set.
        interstitialAd.loadAd();
    }
}
