/*
 * Serves as the start screen that offers camera, gallery and saved-creation entry points, loads ad
 * units, and routes a chosen photo through cropping into the eraser screen. Clicks go to listener
 * objects that are given this activity. checkPermissionsThenProceed asks for permissions first
 * when needed, then handlePendingAction branches on pendingAction. Results come back to
 * onActivityResult by request code: 2 for the gallery pick, 3 for the camera and 8 for the crop.
 * tempFile is the shared hand-off file: the gallery result is copied into it, the camera is
 * pointed at it when storage is mounted, and CropActivity receives its path.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lal.adhish.gifprogressbar.GifView;

import unnamed.CameraClickListener;
import unnamed.CreationClickListener;
import unnamed.DefaultUris;
import unnamed.GalleryClickListener;
import unnamed.SplashInterstitialListener;
import unnamed.SplashNativeAdListener;

public class Splash extends AppCompatActivity {
    /**
     * Set in onCreate, so any method that reads it (launchCamera, startCrop, the gallery copy)
     * must run after onCreate.
     */
    public File tempFile;
    /**
     * Content Uri for tempFile from the FileProvider; only assigned when launchCamera finds
     * external storage mounted.
     */
    public Uri photoUri;
    public LinearLayout nativeLayout;
    public AlertDialog loadingDialog;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    // 1 = camera, 2 = gallery, 3 = creations
    public int pendingAction = 0;
    /**
     * Static, so it outlives this activity instance; set from CropActivity.croppedBitmap when a
     * crop result (code 8) returns OK.
     */
    public static Bitmap capturedBitmap;
    public LinearLayout nativeAdContainer, bottomLayout;


    /**
     * Opens a picker for any image type; the chosen Uri arrives in onActivityResult under request
     * code 2.
     */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Asks for storage write and camera together under request code 1; onRequestPermissionsResult
     * reads grantResults in this same order, index 0 storage and index 1 camera.
     */
    public final void requestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA },1
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bottomLayout = (LinearLayout) this.findViewById(R.id.bottom);
        // The native ad and the bottom strip appear only with an active network, while the
        // interstitial is loaded either way.
        if (isNetworkAvailable()) {
            this.loadNativeAd();
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        loadInterstitialAd();
        // Uses shared external storage when mounted, else the app-private files dir; launchCamera
        // repeats this mount check to decide whether it can hand out a FileProvider Uri for this
        // file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
        findViewById(R.id.gallary).setOnClickListener(new GalleryClickListener(this));
        findViewById(R.id.creation).setOnClickListener(new CreationClickListener(this));
    }

    /**
     * Builds a non-cancelable dialog showing an animated gif over a transparent window background;
     * back cannot close it.
     */
    public void showAdDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        GifView gifImageView = (GifView) dialogView.findViewById(R.id.gifView);
        gifImageView.setImageResource(R.mipmap.ad);
        loadingDialog = dialogBuilder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    /**
     * Passes tempFile's absolute path under "image-path", so tempFile must already hold the image;
     * the result returns as request code 8.
     */
    public final void startCrop() {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", tempFile.getAbsolutePath());
        startActivityForResult(intent, 8);
    }

    /**
     * Camera opens directly, while gallery and creations first try the interstitial. Example:
     * pendingAction 2 with a loaded ad shows the dialog and, 2000 ms later, the ad, and pickImage
     * is not called here; with no loaded ad, pickImage runs at once. A value of 0, or any other,
     * does nothing.
     */
    public final void handlePendingAction() {
        if (pendingAction == 1) {
            launchCamera();
        } else if (pendingAction == 2) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                // new Handler() binds to the current thread's looper, so the ad is shown on that
                // thread after 2000 ms while the dialog stays visible.
                new Handler().postDelayed(() -> {
                    interstitialAd.show();
                }, 2000);
            } else {
                pickImage();
            }
        } else if (pendingAction == 3) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                new Handler().postDelayed(() -> {
                    interstitialAd.show();
                }, 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), CreationActivity.class));
            }
        }
    }

    /**
     * True only if both read storage and camera are granted; if either is missing,
     * checkPermissionsThenProceed calls requestPermissions.
     */
    public final boolean hasStoragePermissions() {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return readStorage == PackageManager.PERMISSION_GRANTED &&
            cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void checkPermissionsThenProceed() {
        // Permissions are checked only above API 21 (LOLLIPOP); on 21 or lower, the pending action
        // runs straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasStoragePermissions()) {
            requestPermissions();
        } else {
            handlePendingAction();
        }
    }

    /**
     * Counts a connecting network as available; no active network returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Repeats the network check from onCreate; the load result goes to SplashNativeAdListener.
     */
    public final void loadNativeAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new SplashNativeAdListener(this));
            nativeAd.loadAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the application context rather than the activity. The isAdLoaded check in
     * handlePendingAction only passes once this load has finished, and onDestroy frees the ad.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new SplashInterstitialListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Copies the picked content into tempFile so that crop always works on one file
                    // path. The streams are closed on every path; on any failure a toast says so
                    // and no crop starts.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                        copyStream(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                        startCrop();
                    } catch (Exception e) {
                        Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // No copy is needed because the capture intent was given tempFile's Uri; with the
                // fallback Uri, the camera was not pointed at tempFile.
                case 3:
                    startCrop();
                    break;
                case 8:
                    // Hands the crop screen's static bitmap to this class's static field before
                    // opening the eraser with a slide-up transition.
                    capturedBitmap = CropActivity.croppedBitmap;
                    startActivity(new Intent(Splash.this, ActivityEraser.class));
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * The output Uri is the FileProvider Uri for tempFile when storage is mounted; otherwise it is
     * DefaultUris.fallbackUri. The authority is the package name plus a fixed suffix, and it must
     * match a declared provider covering tempFile's path, or getUriForFile throws. If no app
     * handles the capture intent, nothing happens.
     */
    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri outputUri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                this.photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", this.tempFile);
                outputUri = this.photoUri;
            } else {
                outputUri = DefaultUris.fallbackUri;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            case 1: {
                // Both results must be granted; pendingAction is left as it was, so a grant
                // resumes the same action.
                if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                    handlePendingAction();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, without closing or flushing either stream.
     * Example: a 2500-byte image can take writes of 1024, 1024 and 452 bytes.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Static bridges that take a Splash and call its methods or read and write its fields; each
     * setter returns the layout it stores.
     */
    public static void callPickImage(Splash splash) {
        splash.pickImage();
    }

    public static void callCheckPermissionsThenProceed(Splash splash) {
        splash.checkPermissionsThenProceed();
    }

    public static NativeAd getNativeAd(Splash splash) {
        return splash.nativeAd;
    }

    public static LinearLayout getNativeAdContainer(Splash splash) {
        return splash.nativeAdContainer;
    }

    public static LinearLayout getNativeLayout(Splash splash) {
        return splash.nativeLayout;
    }

    public static LinearLayout setNativeAdContainer(Splash splash, LinearLayout linearLayout) {
        splash.nativeAdContainer = linearLayout;
        return linearLayout;
    }

    public static LinearLayout setNativeLayout(Splash splash, LinearLayout linearLayout) {
        splash.nativeLayout = linearLayout;
        return linearLayout;
    }

    public static InterstitialAd getInterstitialAd(Splash splash) {
        return splash.interstitialAd;
    }
}
