/*
 * Shows the image held in AppConstants.sourceBitmap in a zoomable view, with a seek bar, save and
 * back buttons wired to helper listener classes, and Facebook banner and interstitial ads.
 * onCreate publishes that bitmap as AppConstants.currentBitmap before any listener is attached, so
 * later steps start from the unedited image. featherBitmap makes a soft-edged copy of an image in
 * three steps: createFeatherMask blurs the image's alpha channel, insetBitmap shrinks that mask
 * inward by px on every side, and the source is then drawn through the mask with SRC_IN. The
 * banner loads only when a network is reported, and onDestroy releases whichever ads were created.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppConstants;
import unnamed.BackClickListener;
import unnamed.BannerAdListener;
import unnamed.FeatherInterstitialListener;
import unnamed.FeatherSeekBarListener;
import unnamed.ImageTouchListener;
import unnamed.SaveImageClickListener;

public class ActivityFeather extends Activity {

	public int featherSize = 1;
	public ImageView imageView;
	public SeekBar seekBar;
	public Bitmap bitmap;
	public AdView adView;
	public AlertDialog dialog;
	public InterstitialAd interstitialAd;
	public LinearLayout bannerLayout;
	/**
	 * Static accessor so code holding only an ActivityFeather reference can read the interstitial;
	 * it returns null until loadInterstitialAd has run.
	 */
	public static InterstitialAd getInterstitialAd(ActivityFeather feather) {
		return feather.interstitialAd;
	}

	/**
	 * Builds the interstitial from the interstitial_fb string resource and starts loading it; load
	 * results go to FeatherInterstitialListener, and nothing is shown here.
	 */
	public final void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
		interstitialAd.setAdListener(new FeatherInterstitialListener(this));
		interstitialAd.loadAd();
	}
	/**
	 * The dialog reference is kept in the dialog field, and with setCancelable(false) neither Back
	 * nor an outside tap closes it.
	 */
	public void showAdDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_ad, null);
		builder.setView(dialogView);
		builder.setCancelable(false);


		GifView gifView = dialogView.findViewById(R.id.gifView);
		gifView.setImageResource(R.mipmap.ad);

		dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fether);

		loadInterstitialAd();

		bannerLayout = findViewById(R.id.baannnerbottom);
		// Without a network the banner is never created, so adView stays null, which onDestroy
		// checks for.
		if (isNetworkAvailable()) {
			loadBannerAd();
			bannerLayout.setVisibility(View.VISIBLE);
		}else {
			bannerLayout.setVisibility(View.GONE);
		}

		// currentBitmap is set to the same Bitmap object as sourceBitmap.
		bitmap = AppConstants.sourceBitmap;
		AppConstants.currentBitmap = bitmap;
		imageView = findViewById(R.id.main_img);
		seekBar = findViewById(R.id.seekbar);

		imageView.setImageBitmap(bitmap);

		ImageTouchListener listener = new ImageTouchListener();
		listener.setZoomEnabled(true);
		imageView.setOnTouchListener(listener);


		// The progress is set before the listener is attached, so this initial value does not
		// reach FeatherSeekBarListener.
		seekBar.setProgress(2);
		seekBar.setOnSeekBarChangeListener(new FeatherSeekBarListener(this));
		findViewById(R.id.save_image_btn).setOnClickListener(new SaveImageClickListener(this));
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each ad is destroyed only if it was created; adView exists only when onCreate found a
		// network.
		if (adView != null) {
			adView.destroy();
		}
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
	}

	/**
	 * Blurs bm's alpha channel with a fixed radius of 10 pixels, whatever px is, into a new bitmap
	 * of bm's size and config, so the mask fades out around every opaque edge.
	 */
	public Bitmap createFeatherMask(Bitmap bm, int px) {

		Bitmap mask = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());

		Bitmap alphaMask = bm.extractAlpha();

		Canvas canvas = new Canvas();
		canvas.setBitmap(mask);

		Paint paint =  new Paint();
		paint.setAntiAlias(true);
		BlurMaskFilter blur = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
		paint.setMaskFilter(blur);

		canvas.drawBitmap(alphaMask, 0, 0, paint);
		// The blurred mask is handed back as an inset copy; its width and height stay equal to
		// bm's.
		return insetBitmap(mask, px);
	}
	/**
	 * Returns a new bitmap where source shows only where the feathered mask has alpha, giving soft
	 * transparent edges. source itself is not modified.
	 */
	public Bitmap featherBitmap( Bitmap source, int px ) {

		Bitmap masked = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Bitmap sourceCopy = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), false);

		Bitmap mask = createFeatherMask(source , px);

		Canvas canvas = new Canvas();
		canvas.setBitmap(masked);

		Paint paint =  new Paint();
		paint.setAntiAlias(true);

		// The mask must already be in masked when the xfermode is set, because SRC_IN keeps each
		// source pixel weighted by the alpha beneath it; fully transparent mask pixels clear the
		// source there.
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(sourceCopy, 0, 0, paint);

		// Only the mask is recycled; masked is returned to the caller and sourceCopy is left for
		// the garbage collector.
		mask.recycle();

		return masked;
	}
	/**
	 * Shrinks bm by px on each side and draws it centred on a transparent bitmap of the original
	 * size. Example: a 200x100 bitmap with px 10 is scaled to 180x80 and drawn at (10,10), leaving
	 * a 10-pixel clear border. px of 0 gives a full-size copy; px of half the smaller side or more
	 * makes a scaled size of zero or less, which createScaledBitmap rejects with an exception.
	 */
	public Bitmap insetBitmap( Bitmap bm, int px ) {
		Bitmap inset = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(),bm.getConfig());
		Bitmap scaled = Bitmap.createScaledBitmap(bm, bm.getWidth()-(px*2), bm.getHeight()-(px*2), true);
		Canvas canvas = new Canvas();
		canvas.setBitmap(inset);
		canvas.drawBitmap(scaled,px, px, null);
		return inset;
	}

	public final void loadBannerAd() {
		adView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(adView);

		adView.setAdListener(new BannerAdListener(this));
		adView.loadAd();
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; no active
	 * network gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

}
