package com.ads.config;

import android.content.Context;
import android.text.TextUtils;

/**
 * One ad entry of the config: the place it is shown at, the SDK that serves it (source), its pid
 * and its type. A bean whose pid another bean already holds shares that bean's loaded ad.
 */
public class AdBean {
    public String pid;
    public String source;
    public String place;
    public String type;
    /**
     * When set, readiness, hand-over and loading all go to this bean, and this bean's own adObject
     * stays unused.
     */
    public AdBean sharedAd;

    protected Object adObject;
    private boolean loading;

    public void setType(String type) {
        this.type = type;
    }

    public boolean isReady() {
        return sharedAd != null ? sharedAd.isReady() : adObject != null;
    }

    /**
     * Hands the loaded ad over to be shown. An interstitial shows once, so the bean is no longer
     * ready afterwards and the next preload loads a new one.
     */
    public Object getAdObject() {
        if (sharedAd != null) {
            return sharedAd.getAdObject();
        }
        Object ad = adObject;
        // Cleared on hand-over, so the same interstitial is never handed out twice.
        adObject = null;
        return ad;
    }

    public void loadAds(Context context) {
        // A sharing bean loads through the bean it shares; startRequest then refuses a request of
        // its own.
        if (sharedAd != null) {
            sharedAd.loadAds(context);
        }
    }

    /**
     * Whether this bean sends an interstitial request now: not when it is no interstitial, shares
     * another bean's ad, is loading or loaded, or when today's requests have reached
     * AdManager.adRequestMax.
     */
    protected boolean startRequest(Context context) {
        if (sharedAd != null || loading || adObject != null || !TextUtils.equals("interstitial", type)
                || AdManager.getDailyCounter(context, "daily_req_ad_filled")
                + AdManager.getDailyCounter(context, "daily_req_ad_no_filled") >= AdManager.adRequestMax) {
            return false;
        }
        // Set before the request goes out, so a second loadAds call while loading sends none.
        loading = true;
        return true;
    }

    /** Holds the loaded ad (null when the request was not filled) and counts the request. */
    protected void onRequestDone(Context context, Object ad) {
        // Cleared on both outcomes, so after a failed request the next loadAds may try again,
        // within the daily cap.
        loading = false;
        adObject = ad;
        AdManager.incrementDailyCounter(context, ad != null ? "daily_req_ad_filled" : "daily_req_ad_no_filled");
    }
}
