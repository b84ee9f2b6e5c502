/*
 * Banner ad listener for ActivityEraser that only reacts to load errors, writing their message and
 * code to the log. Load, click and impression events do nothing.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;

public class EraserAdListener implements AdListener {
    public final ActivityEraser eraser;

    public EraserAdListener(ActivityEraser activityEraser) {
        this.eraser = activityEraser;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message and numeric code are joined by a space under this tag. No retry or other
        // action follows.
        Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
