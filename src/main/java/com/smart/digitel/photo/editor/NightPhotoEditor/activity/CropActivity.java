/*
 * Lets the user crop and rotate one image with the SimpleCropView CropImageView and hands the
 * result back to the activity that started it. onCreate inflates the layout and wires every button
 * through initViews. It then decodes the file named by the "image-path" extra, scales it to the
 * screen with scaleToScreen and gives it to the crop view. Each ratio button goes through onClick,
 * which clears all highlights with resetRatioSelection, tints its own icon and label and sets the
 * crop mode. Done stores the crop in the static croppedBitmap and returns RESULT_OK; cancel closes
 * with no result.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;

import unnamed.AppConstants;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Carries the crop out of this activity: setResult(RESULT_OK) puts no data in the result, so
     * the caller has only this static field to read. It keeps its bitmap until the next Done
     * overwrites it.
     */
    public static Bitmap croppedBitmap;
    public CropImageView cropView;
    public LinearLayout buttonDone;
    public LinearLayout buttonCancel;
    public ImageView buttonRotateLeft;
    public ImageView buttonRotateRight;

    /**
     * Each ratio option has three views that share a suffix: a clickable layout (lll_ ids) that
     * takes the click, plus an icon (ll_ ids) and a label (tv_ ids) that show whether the option
     * is selected.
     */
    public TextView textRatioFree;
    public TextView textRatioOriginal;
    public TextView textRatio1_1;
    public TextView textRatio3_4;
    public TextView textRatio4_3;
    public TextView textRatio4_6;
    public TextView textRatio6_4;
    public TextView textRatio16_9;
    public TextView textRatio9_16;
    public ImageView iconRatioFree;
    public ImageView iconRatioOriginal;
    public ImageView iconRatio1_1;
    public ImageView iconRatio3_4;
    public ImageView iconRatio4_3;
    public ImageView iconRatio4_6;
    public ImageView iconRatio6_4;
    public ImageView iconRatio16_9;
    public ImageView iconRatio9_16;

    public LinearLayout layoutFree;
    public LinearLayout layoutOriginal;
    public LinearLayout layoutRatio1_1;
    public LinearLayout layoutRatio3_4;
    public LinearLayout layoutRatio4_3;
    public LinearLayout layoutRatio4_6;
    public LinearLayout layoutRatio6_4;
    public LinearLayout layoutRatio9_16;
    public LinearLayout layoutRatio16_9;

    /**
     * The decoded image after scaleToScreen; this is the bitmap the crop view shows and crops
     * from.
     */
    public Bitmap sourceBitmap;

    /**
     * Resizes a bitmap so one side matches the screen while keeping its aspect ratio, and enlarges
     * images smaller than the screen too; the first branch fits the width, the else fits the
     * height. On a 1080x1920 screen, a 2000x1500 photo is wider than the screen and becomes
     * 1080x810. An 800x600 photo has ratio 1.33 > 0.75 and also becomes 1080x810. A 500x1000 photo
     * fits, but its height/width of 2.0 exceeds 1.5, so it becomes 960x1920. A 500x2500 photo is
     * taller than the screen and becomes 384x1920.
     */
    public Bitmap scaleToScreen(Bitmap bm) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        float imageWidth = bm.getWidth();
        float imageHeight = bm.getHeight();
        float imageGeneralRatio = imageWidth / imageHeight;
        float imageGeneralRatioInv = imageHeight / imageWidth;
        if (imageWidth > screenWidth
                || (!(imageHeight > screenHeight) && (imageGeneralRatio > 0.75f || !(imageGeneralRatioInv > 1.5f)))) {
            imageHeight = screenWidth * imageGeneralRatioInv;
            imageWidth = screenWidth;
        } else {
            imageWidth = screenHeight * imageGeneralRatio;
            imageHeight = screenHeight;
        }
        // A filter flag of false scales without bilinear filtering, and the int casts truncate, so
        // a computed 809.9 becomes 809.
        return Bitmap.createScaledBitmap(bm, (int) imageWidth, (int) imageHeight, false);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED, the same as with the cancel
        // button.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.lll_free:
                    // The reset must come before the tint below or it would clear the new
                    // highlight; together the two keep exactly one option lit.
                    resetRatioSelection();
                    iconRatioFree.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatioFree.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    resetRatioSelection();
                    iconRatioOriginal.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatioOriginal.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // FIT_IMAGE locks the frame to the image's own aspect ratio, which is what the
                    // Original option offers.
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    resetRatioSelection();
                    iconRatio1_1.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio1_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    resetRatioSelection();
                    iconRatio3_4.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio3_4.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    resetRatioSelection();
                    iconRatio4_3.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio4_3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    resetRatioSelection();
                    iconRatio4_6.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio4_6.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // 4:6 and 6:4 have no built-in crop mode, so they go through setCustomRatio,
                    // width first, then height.
                    cropView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    resetRatioSelection();
                    iconRatio6_4.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio6_4.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    resetRatioSelection();
                    iconRatio9_16.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio9_16.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    resetRatioSelection();
                    iconRatio16_9.setColorFilter(getResources().getColor(R.color.colorPrimary));
                    textRatio16_9.setTextColor(getResources().getColor(R.color.colorPrimary));
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns the image by minus 90 degrees (counterclockwise) and
                    // ROTATE_90D by plus 90.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonDone:
                    Log.e("hello", String.valueOf(AppConstants.debugValue));
                    // The crop is stored before finish so the caller finds it in croppedBitmap
                    // when it handles RESULT_OK; if getCroppedBitmap throws, neither setResult nor
                    // finish runs and the screen stays open.
                    croppedBitmap = cropView.getCroppedBitmap();
                    setResult(RESULT_OK);
                    finish();
                    finish();
                    break;
                case R.id.buttonCancel:
                    finish();
                    break;
            }


        } catch (Error | Exception e) {
            // A crop that fails, for example out of memory, says so instead of doing nothing.
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns every option to its unselected look: no tint on the icons and white labels. It
     * touches all nine icon fields and all nine label fields, so it can only run after initViews
     * has assigned them.
     */
    public final void resetRatioSelection() {

        iconRatioFree.setColorFilter(null);
        iconRatioOriginal.setColorFilter(null);
        iconRatio1_1.setColorFilter(null);
        iconRatio3_4.setColorFilter(null);
        iconRatio4_3.setColorFilter(null);
        iconRatio4_6.setColorFilter(null);
        iconRatio6_4.setColorFilter(null);
        iconRatio9_16.setColorFilter(null);
        iconRatio16_9.setColorFilter(null);


        textRatioFree.setTextColor(getResources().getColor(R.color.white));
        textRatioOriginal.setTextColor(getResources().getColor(R.color.white));
        textRatio1_1.setTextColor(getResources().getColor(R.color.white));
        textRatio3_4.setTextColor(getResources().getColor(R.color.white));
        textRatio4_3.setTextColor(getResources().getColor(R.color.white));
        textRatio4_6.setTextColor(getResources().getColor(R.color.white));
        textRatio6_4.setTextColor(getResources().getColor(R.color.white));
        textRatio9_16.setTextColor(getResources().getColor(R.color.white));
        textRatio16_9.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the try because initViews looks up every view in it.
        setContentView(R.layout.activity_crop);
        try {
            initViews();

            // The caller names the image by a file path in the "image-path" extra.
            String imagePath = getIntent().getStringExtra("image-path");

            sourceBitmap = BitmapFactory.decodeFile(imagePath);

            // The bitmap is scaled before display, so the crop is cut from this screen-sized
            // bitmap, not from the full-size file.
            sourceBitmap = scaleToScreen(sourceBitmap);

            // Sets the image only when the view holds none yet, so a bitmap already in the view
            // stays in place.
            if (cropView.getImageBitmap() == null) {
                cropView.setImageBitmap(sourceBitmap);
            }
        } catch (Error | Exception e) {
            // No path, or a file that does not decode, leaves nothing to crop: the screen closes
            // and the caller gets RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view and registers this activity as the click listener for the nine ratio
     * layouts and the four buttons. It then selects Free as the starting option. If an id is
     * missing from the layout, findViewById returns null and a later call on that field throws.
     */
    public final void initViews() {

        cropView = findViewById(R.id.cropImageView);

        layoutFree = findViewById(R.id.lll_free);
        layoutFree.setOnClickListener(this);

        layoutOriginal = findViewById(R.id.lll_Original);
        layoutOriginal.setOnClickListener(this);

        layoutRatio1_1 = findViewById(R.id.lll_1_1);
        layoutRatio1_1.setOnClickListener(this);

        layoutRatio3_4 = findViewById(R.id.lll_3_4);
        layoutRatio3_4.setOnClickListener(this);

        layoutRatio4_3 = findViewById(R.id.lll_4_3);
        layoutRatio4_3.setOnClickListener(this);

        layoutRatio4_6 = findViewById(R.id.lll_4_6);
        layoutRatio4_6.setOnClickListener(this);

        layoutRatio6_4 = findViewById(R.id.lll_6_4);
        layoutRatio6_4.setOnClickListener(this);

        layoutRatio9_16 = findViewById(R.id.lll_9_16);
        layoutRatio9_16.setOnClickListener(this);

        layoutRatio16_9 = findViewById(R.id.lll_16_9);
        layoutRatio16_9.setOnClickListener(this);


        iconRatioFree = findViewById(R.id.ll_free);
        iconRatioOriginal = findViewById(R.id.ll_Original);
        iconRatio1_1 = findViewById(R.id.ll_1_1);
        iconRatio3_4 = findViewById(R.id.ll_3_4);
        iconRatio4_3 = findViewById(R.id.ll_4_3);
        iconRatio4_6 = findViewById(R.id.ll_4_6);
        iconRatio6_4 = findViewById(R.id.ll_6_4);
        iconRatio9_16 = findViewById(R.id.ll_9_16);
        iconRatio16_9 = findViewById(R.id.ll_16_9);

        textRatioFree = findViewById(R.id.tv_free);
        textRatioOriginal = findViewById(R.id.tv_Original);
        textRatio1_1 = findViewById(R.id.tv_1_1);
        textRatio3_4 = findViewById(R.id.tv_3_4);
        textRatio4_3 = findViewById(R.id.tv_4_3);
        textRatio4_6 = findViewById(R.id.tv_4_6);
        textRatio6_4 = findViewById(R.id.tv_6_4);
        textRatio9_16 = findViewById(R.id.tv_9_16);
        textRatio16_9 = findViewById(R.id.tv_16_9);

        // Uses the same highlight steps as the Free case in onClick, so the view starts in FREE
        // mode with that option lit; this needs the icon and label fields above to be set first.
        resetRatioSelection();
        iconRatioFree.setColorFilter(getResources().getColor(R.color.colorPrimary));
        textRatioFree.setTextColor(getResources().getColor(R.color.colorPrimary));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);

        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);


    }


}
