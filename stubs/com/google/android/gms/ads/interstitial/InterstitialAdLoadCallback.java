// Stand-in for the Google Mobile Ads SDK's interstitial load callback (no registry serves the SDK here).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {

    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    public abstract void onAdFailedToLoad(String error);
}
