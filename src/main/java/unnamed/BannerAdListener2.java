package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

/**
 * Only load errors are logged; the album works the same with or without the banner.
 */
public class BannerAdListener2 implements AdListener {
    public final CreationActivity activity;

    public BannerAdListener2(CreationActivity activity) {
        this.activity = activity;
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
