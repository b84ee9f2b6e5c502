/*
 * Listens to EditActivity's Audience Network interstitial. Closing the ad opens the save screen.
 * An error is written to the log. The other four callbacks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

/**
 * The editor's interstitial, shown after a save.
 */
public class EditInterstitialListener implements InterstitialAdListener {
    public final EditActivity activity;

    public EditInterstitialListener(EditActivity activity) {
        this.activity = activity;
    }

    // Goes on to the save screen the same way SaveImageTask does when no ad is loaded.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.startActivityForResult(new Intent(activity, ImageSaveActivity.class), 1);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error message and code are logged here; no screen is started from this
        // callback.
        Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
