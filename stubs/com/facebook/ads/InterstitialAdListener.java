package com.facebook.ads;

/** Stand-in for the ad SDK's InterstitialAdListener. No interstitial is ever displayed here. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
