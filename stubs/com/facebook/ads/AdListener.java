package com.facebook.ads;

/** Stand-in for the ad SDK's AdListener. Only onError is ever called here (no fill). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
