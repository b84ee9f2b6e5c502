/*
 * Listens to the splash screen's interstitial ad. When the ad is dismissed, it starts loading the
 * next one on the same object, so a fresh ad can be ready for a later show. Errors are logged with
 * their message and code; the other callbacks do nothing.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

public class SplashInterstitialListener implements InterstitialAdListener {
    public final Splash splash;

    public SplashInterstitialListener(Splash splash) {
        this.splash = splash;
    }

    // Loads the next interstitial once the current one is closed.
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Goes through Splash's accessor, so the same interstitial instance is reloaded.
        Splash.getInterstitialAd(splash).loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The log line joins the error message and numeric code with a space.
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
