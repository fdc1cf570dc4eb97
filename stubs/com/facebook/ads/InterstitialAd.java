// Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad service, not rebuilt here.
// No ad network is reached: loadAd fills a placement id of the form <digits>_<digits> or a test one
// (<TEST_AD_TYPE>#<placement>) and fails any other, answering the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && placementId.matches("\\d+_\\d+|\\w+#\\w+");
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, "invalid placement id: " + placementId);
            }
        });
    }

    /**
     * Displays nothing, unlike the SDK; returns only whether loading succeeded.
     */
    public boolean show() {
        return loaded;
    }
}
