package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner AdView. It never fills: it stays an empty view (so it takes no
 * room in its container) and loadAd() reports no fill to the listener.
 */
public class AdView extends FrameLayout implements Ad {
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, adListener);
    }

    /**
     * Empty here; the SDK frees the ad.
     */
    public void destroy() {
    }
}
