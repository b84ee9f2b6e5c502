/*
 * Shows an image already saved at the path in AppConstants.savedImagePath over a blurred copy of
 * itself, and offers ways to share it or go home. onCreate loads a banner ad only when a network
 * is up, then runs initViews, setupPreview and setListeners in that order, since setupPreview
 * fills views that initViews looks up. setupPreview also asks the media scanner to index the file,
 * and finally turns imageUri from a plain path into a FileProvider content Uri. Each share button
 * goes through handleShareClick, which builds shareText and sends an ACTION_SEND intent carrying
 * that Uri.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cunoraz.gifview.library.GifView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;

import java.io.File;

import unnamed.AppConstants;
import unnamed.GifClickListener;
import unnamed.ImageSaveBackClickListener;
import unnamed.MediaScanCompletedListener;
import unnamed.ImageSaveBannerAdListener;

public class ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {


    public ImageView blurImage;
    public LinearLayout backButton;
    public LinearLayout homeButton;
    public LinearLayout shareButton;
    public LinearLayout instagramButton;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public ImageView shareImage;
    public GifView gifView;
    public TextView pathText;
    public LinearLayout bannerBottom;
    /**
     * Holds the plain file path while setupPreview previews and scans the image, then the content
     * Uri that every share puts in EXTRA_STREAM.
     */
    public Uri imageUri;
    public String shareSubject;
    /**
     * Starts empty; buildShareText fills it right before each share.
     */
    public String shareText = "";
    public Activity activity = this;


    /**
     * Returns true when the active network is connected or still connecting. getActiveNetworkInfo
     * returns null when there is no active network, which counts as offline. The method is static
     * so code holding any Activity can call it.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Opens this app's store page when online. The market: link needs an installed store app;
     * without one, startActivity throws ActivityNotFoundException and the web page for the same
     * package id opens instead. Offline, it only shows a toast.
     */
    public static void openPlayStore(Activity activity) {
        if (isNetworkAvailable(activity)) {
            final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
            try {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // MULTIPLE_TASK together with NEW_DOCUMENT opens the store in its own task in the
                // recents list, apart from this app's task.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                activity.startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The banner row is looked up before the network check because both branches set its
        // visibility.
        bannerBottom = findViewById(R.id.baannnerbottom);


        // Offline, the row is hidden and no ad view is created, so bannerAd stays null.
        if (hasNetworkConnection()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // initViews must run before setupPreview, which writes into pathText, blurImage and
        // shareImage.
        initViews();
        setupPreview();
        setListeners();
    }

    /**
     * Looks up the views and makes this activity the click listener for the four share buttons and
     * home. The back button and the gif view get their own listeners in setListeners, so
     * handleShareClick never sees them.
     */
    public final void initViews() {
        shareButton = findViewById(R.id.sharebtn);
        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);
        shareImage = findViewById(R.id.shareImg);
        blurImage = findViewById(R.id.blurImg);
        backButton = findViewById(R.id.imgBack);
        homeButton = findViewById(R.id.imgHome);
        gifView = findViewById(R.id.gifView);
        pathText = findViewById(R.id.txtPath);
        shareButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    public final void setListeners() {
        gifView.setOnClickListener(new GifClickListener(this));
        backButton.setOnClickListener(new ImageSaveBackClickListener(this));
    }

    /**
     * Builds the text sent with every share: the app name on one line, then a link to this
     * package's store page on the next.
     */
    public void buildShareText() {
        String shareBody = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareText = "Created by :- " + getResources().getString(R.string.app_name) + "\n" + shareBody;
    }

    /**
     * Needs initViews to have run. The steps are ordered around imageUri: the scan and the decode
     * use it as a plain path, and only the last line swaps in the content Uri for sharing.
     */
    public final void setupPreview() {

        imageUri = Uri.parse(AppConstants.savedImagePath);
        // Runs while imageUri is still the plain path, which getRealPathFromUri hands back as a
        // path.
        refreshGallery();
        pathText.setText(AppConstants.savedImagePath);

        shareSubject = getString(R.string.app_name);

        // Uri.parse followed by toString returns the original string, so this decodes the saved
        // file by its path.
        Bitmap mainBitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
        // Radius 24 is just under the 25 that ScriptIntrinsicBlur allows, which gives a
        // near-maximal blur for the backdrop behind the sharp preview.
        final Bitmap blurredBitmap = blurBitmap(mainBitmap, 24);
        blurImage.setImageBitmap(blurredBitmap);
        shareImage.setImageURI(imageUri);
        // Shares hand on a content Uri from the app's FileProvider, which the receiving app can
        // open with the read grant; the plain path above serves only this screen.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", new File(AppConstants.savedImagePath));

    }

    /**
     * Runs the same test as isNetworkAvailable, on this activity's own context.
     */
    public boolean hasNetworkConnection() {
        NetworkInfo networkInfo = ((ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Only loadBannerAd creates it, so it is null when the screen opened offline.
     */
    public AdView bannerAd;

    /**
     * onCreate calls this only when a network is up. The AdView is built on the application
     * context and kept in bannerAd so onDestroy can release it.
     */
    public final void loadBannerAd() {
        // Instantiate an AdView view
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Set an ad listener to get notified on different ad events
        bannerAd.setAdListener(new ImageSaveBannerAdListener(this));
        // Initiate a request to load an ad.
        bannerAd.loadAd();
    }


    /**
     * Asks the package manager for the target package's info. The lookup succeeds only when that
     * package is installed and throws NameNotFoundException otherwise, which maps to false.
     */
    public final boolean isFacebookInstalled() {
        boolean isInstalled = false;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Runs the same check as isFacebookInstalled, for a different package.
     */
    public final boolean isInstagramInstalled() {
        boolean isInstalled = false;
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    @Override
    public void onClick(View view) {
        handleShareClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAd is null when no ad view was made; when there is one, destroy releases its
        // resources.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }


    /**
     * Checks the install first, then sends the image and shareText straight to the target package,
     * with a read grant on the content Uri.
     */
    public final void shareToFacebook() {
        if (isFacebookInstalled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.facebook.katana");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other direct shares, this one has no install check. It relies on startActivity
     * throwing ActivityNotFoundException when no activity in the package takes the intent.
     */
    public final void shareToWhatsapp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/text");
        intent.setPackage("com.whatsapp");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the user pick any app that accepts ACTION_SEND, through the system chooser.
     */
    public final void shareGeneric() {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (shareSubject != null) {
            // Messaging apps read sms_body as the message text; both it and the subject carry the
            // app name set in setupPreview.
            intent.putExtra("sms_body", shareSubject);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        }

        intent.setType("image/text");

        // The read grant lets the receiving app open the FileProvider Uri placed in EXTRA_STREAM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(intent, "Share image by..."));
    }

    /**
     * Follows the same pattern as shareToFacebook; the package is set after the extras, and the
     * order of these setters does not change the intent.
     */
    public final void shareToInstagram() {

        if (isInstagramInstalled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.instagram.android");

            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Asks the media scanner to add the saved file to the media store so that gallery apps list
     * it, and tells the listener when the scan finishes. Does nothing while imageUri is null.
     */
    public void refreshGallery() {
        if (imageUri != null) {
            MediaScannerConnection.scanFile(this, new String[]{new File(
                            getRealPathFromUri(imageUri)).toString()}, null,
                    new MediaScanCompletedListener(this));
        }
    }

    /**
     * Turns a Uri into a file path. A plain file path has no content provider behind it, so the
     * query returns no cursor and the Uri's path part comes back as it is. For a content Uri, the
     * DATA column of the first row holds the path.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            String result = cursor.getString(idx);
            cursor.close();
            return result;
        }
    }

    /**
     * Returns a new blurred bitmap the same size as source. ScriptIntrinsicBlur with the U8_4
     * element works on four bytes per pixel, so the source is first copied into ARGB_8888; if that
     * copy throws, the original bitmap is used instead.
     */
    @SuppressLint("NewApi")
    public final Bitmap blurBitmap(Bitmap source, final int radius) {

        try {
            source = copyBitmap(source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Bitmap blurred = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The blur runs in the RenderScript context created here; destroy at the end frees it once
        // the result has been copied out.
        final RenderScript rs = RenderScript.create(getApplicationContext());
        final Allocation input = Allocation.createFromBitmap(rs, source);
        final Allocation output = Allocation.createFromBitmap(rs, blurred);
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setInput(input);
        blurScript.setRadius(radius);
        // forEach writes into the output allocation, and copyTo moves those pixels into the
        // blurred bitmap behind it.
        blurScript.forEach(output);
        output.copyTo(blurred);
        rs.destroy();
        return blurred;
    }

    /**
     * Copies the pixels into a fresh ARGB_8888 bitmap, whatever the source config. The int array
     * holds one ARGB value per pixel: a 1000x1000 image needs 1,000,000 ints, about 4 MB, on top
     * of the new bitmap's own 4 MB.
     */
    public final Bitmap copyBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copyBitmap.setPixels(pixels, 0, copyBitmap.getWidth(), 0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());

        return copyBitmap;
    }

    /**
     * Dispatches the buttons registered in initViews. Each share builds shareText first so the
     * intent carries the current text.
     */
    public final void handleShareClick(View view) {
        switch (view.getId()) {

            case R.id.instagram_btn:
                buildShareText();
                shareToInstagram();
                return;
            case R.id.whatsapp_btn:
                buildShareText();
                shareToWhatsapp();
                return;
            case R.id.fb_btn:
                buildShareText();
                shareToFacebook();
                return;
            case R.id.sharebtn:
                buildShareText();
                shareGeneric();
                return;
            case R.id.imgHome:
                // CLEAR_TOP removes any activities above an existing Splash in this task and
                // brings Splash forward; finish then closes this screen as well.
                Intent homeIntent = new Intent(getApplicationContext(), Splash.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
                return;
            default:
                return;
        }
    }

}
