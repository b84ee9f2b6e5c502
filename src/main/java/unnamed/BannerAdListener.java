package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;

/**
 * Only load errors are logged; the feather screen works the same with or without the banner.
 */
public class BannerAdListener implements AdListener {
    public final ActivityFeather feather;

    public BannerAdListener(ActivityFeather feather) {
        this.feather = feather;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
