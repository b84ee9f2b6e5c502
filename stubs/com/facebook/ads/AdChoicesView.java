package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's AdChoicesView: an empty view, as no ad ever fills. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
