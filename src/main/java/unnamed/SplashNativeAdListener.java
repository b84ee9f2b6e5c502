/*
 * Fills the splash screen's native ad slot once the ad has loaded. onAdLoaded acts only when the
 * loaded ad is the one Splash currently holds. It detaches any earlier view binding, inflates
 * native_ad_layout into native_ad_container and inserts an AdChoices view. It then copies the ad's
 * advertiser name, body, social context, call to action and sponsored label into the layout. Last,
 * it registers the layout so the title and button respond to clicks. The container and inflated
 * layout are stored on Splash through setters, and the later lookups read them back through
 * getters. Errors are only logged; the other callbacks do nothing.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

import java.util.ArrayList;
import java.util.List;

public class SplashNativeAdListener implements NativeAdListener {
    public final Splash splash;
    public SplashNativeAdListener(Splash splash) {
        this.splash = splash;
    }

    // Inflates the native ad layout and fills it from the loaded ad.
    @Override
    public void onAdLoaded(Ad ad) {
        // Skips a null held ad and callbacks for any ad other than the one Splash currently holds.
        if (Splash.getNativeAd(splash) != null && Splash.getNativeAd(splash) == ad) {
            // Clears any earlier binding of this ad to views before it is registered again at the
            // end of this block.
            Splash.getNativeAd(splash).unregisterView();
            Splash.setNativeAdContainer(splash, (LinearLayout) splash.findViewById(R.id.native_ad_container));
            LayoutInflater inflater = LayoutInflater.from(splash.getApplicationContext());
            // With attachToRoot false, inflate uses the container's layout params but does not
            // attach the view, so the addView call below adds it exactly once.
            Splash.setNativeLayout(splash, (LinearLayout) inflater.inflate(R.layout.native_ad_layout, Splash.getNativeAdContainer(splash), false));
            Splash.getNativeAdContainer(splash).addView(Splash.getNativeLayout(splash));
            ((LinearLayout) splash.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(splash.getApplicationContext(), Splash.getNativeAd(splash), true), 0);
            AdIconView nativeAdIcon = (AdIconView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = (Button) Splash.getNativeLayout(splash).findViewById(R.id.native_ad_call_to_action);
            nativeAdTitle.setText(Splash.getNativeAd(splash).getAdvertiserName());
            nativeAdBody.setText(Splash.getNativeAd(splash).getAdBodyText());
            nativeAdSocialContext.setText(Splash.getNativeAd(splash).getAdSocialContext());
            // INVISIBLE, unlike GONE, keeps the button's space in the layout when there is no call
            // to action.
            nativeAdCallToAction.setVisibility(Splash.getNativeAd(splash).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(Splash.getNativeAd(splash).getAdCallToAction());
            sponsoredLabel.setText(Splash.getNativeAd(splash).getSponsoredTranslation());
            // Only the title and button are listed as clickable; the media and icon views are
            // passed to registration separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Registration comes after all the text is set, binding the layout, media, icon and
            // the two clickable views to this ad.
            Splash.getNativeAd(splash).registerViewForInteraction(Splash.getNativeLayout(splash), nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("Native Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
