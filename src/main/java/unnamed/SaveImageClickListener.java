package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class SaveImageClickListener implements View.OnClickListener {
    public final ActivityFeather feather;

    public SaveImageClickListener(ActivityFeather feather) {
        this.feather = feather;
    }

    /**
     * The editor reads its picture from inputBitmap. A loaded interstitial is shown first, after
     * the same 2000 ms ad dialog as Splash; FeatherInterstitialListener then opens the editor.
     */
    @Override
    public void onClick(View v) {
        AppConstants.inputBitmap = AppConstants.currentBitmap;
        final InterstitialAd interstitialAd = ActivityFeather.getInterstitialAd(feather);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            feather.showAdDialog();
            new Handler().postDelayed(() -> {
                interstitialAd.show();
            }, 2000);
        } else {
            feather.startActivity(new Intent(feather, EditActivity.class));
        }
    }
}
