package com.facebook.ads;

import android.content.Context;

/** Stand-in for the ad SDK's InterstitialAd. It never fills: isAdLoaded() is always false. */
public class InterstitialAd implements Ad {
    public InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, adListener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    // Nothing loaded, so nothing is shown.
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
