package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's AdError. Every request here ends in this no-fill error. */
public class AdError {
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // Posted, as a network answer would come later: the screen finishes setting itself up first,
    // and a listener that loads again from onError does not recurse.
    static void reportNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, new AdError(1001, "No fill"));
            }
        });
    }
}
