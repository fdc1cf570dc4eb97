// Stand-in for the Google Mobile Ads SDK's interstitial load callback (an ad service, not rebuilt here).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(String error);
}
