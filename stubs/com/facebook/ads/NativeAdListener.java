package com.facebook.ads;

/** Stand-in for the ad SDK's NativeAdListener. No media is ever downloaded here. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
