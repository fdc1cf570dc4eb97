// Stand-in for the Google Mobile Ads SDK's InterstitialAd: an ad service, not rebuilt here. No ad
// network is reached: a request for an ad unit id of the form ca-app-pub-<digits>/<digits> is
// filled with a plain ad object, any other id fails; the answer comes on the main thread. show()
// only records that the ad was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private boolean shown;

    public static void load(Context context, String adUnitId, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad("invalid ad unit id: " + adUnitId);
            }
        });
    }

    public void show(Activity activity) {
        shown = true;
    }

    /**
     * Not in the SDK; lets tests see that show was called.
     */
    public boolean wasShown() {
        return shown;
    }
}
