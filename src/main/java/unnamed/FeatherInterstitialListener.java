/*
 * Listens to ActivityFeather's interstitial. Closing the ad dismisses the feather screen's dialog
 * and opens the editor. An error is only logged. The other four callbacks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class FeatherInterstitialListener implements InterstitialAdListener {
    public final ActivityFeather feather;

    public FeatherInterstitialListener(ActivityFeather feather) {
        this.feather = feather;
    }

    // Save showed the ad instead of opening the editor, so closing the ad goes on to it.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        feather.dialog.dismiss();
        // The intent carries no extras, so the editor gets the picture through
        // AppConstants.currentBitmap. No finish is called, so ActivityFeather stays beneath the
        // editor.
        feather.startActivity(new Intent(feather, EditActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
