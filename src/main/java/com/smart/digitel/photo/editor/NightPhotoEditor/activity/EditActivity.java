/*
 * Hosts the photo editor screen: the subject bitmap sits over a replaceable background, with
 * stickers, text, freehand drawing and decorative frame overlays layered on top. A row of tool
 * buttons all route through onClick, which shows one bottom panel and hides the rest. Slider
 * listeners write adjustment levels through the static bridges, and applyFilters rebuilds the
 * shown image from editBitmap each time. Background images come back from the camera or gallery as
 * request codes 3 and 5, go to CropActivity as code 9, and the cropped result replaces the
 * background. Saving draws captureLayout into a bitmap, writes it as a PNG on a background task,
 * then shows an interstitial ad or opens ImageSaveActivity.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;
import com.smart.digitel.photo.editor.NightPhotoEditor.other.HorizontalListView;
import com.smart.digitel.photo.editor.NightPhotoEditor.sticker.StickerView;
import com.stephenvinouze.drawingview.DrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AnimalStickerClickListener;
import unnamed.AppConstants;
import unnamed.BackClickListener;
import unnamed.BackgroundAdapter;
import unnamed.BgImageTouchListener;
import unnamed.BikeStickerClickListener;
import unnamed.BirthdayStickerClickListener;
import unnamed.BlurProcessor;
import unnamed.BlurSeekListener;
import unnamed.BrightSeekListener;
import unnamed.CarStickerClickListener;
import unnamed.CloseClickListener;
import unnamed.ColorPickerFragment;
import unnamed.ContrastClickListener;
import unnamed.ContrastFilter;
import unnamed.DefaultUris;
import unnamed.DeleteClickListener;
import unnamed.DensityUtils;
import unnamed.DrawTouchListener;
import unnamed.Emoji10ClickListener;
import unnamed.Emoji1ClickListener;
import unnamed.Emoji2ClickListener;
import unnamed.Emoji3ClickListener;
import unnamed.Emoji4ClickListener;
import unnamed.Emoji5ClickListener;
import unnamed.Emoji6ClickListener;
import unnamed.Emoji7ClickListener;
import unnamed.Emoji8ClickListener;
import unnamed.Emoji9ClickListener;
import unnamed.EditCallback;
import unnamed.EditItemClickListener;
import unnamed.EditTouchListener;
import unnamed.EffectAdapter;
import unnamed.EffectClickListener;
import unnamed.ExposureClickListener;
import unnamed.ExposureFilter;
import unnamed.FilterGroup;
import unnamed.FireStickerClickListener;
import unnamed.GpuImageHolder;
import unnamed.GuitarStickerClickListener;
import unnamed.HighlightClickListener;
import unnamed.HorseStickerClickListener;
import unnamed.ImageSourceListener;
import unnamed.ImageTouchListener;
import unnamed.EditInterstitialListener;
import unnamed.MagicAdapter;
import unnamed.OverlayView;
import unnamed.PassthroughFilter;
import unnamed.PeacockStickerClickListener;
import unnamed.PlaneStickerClickListener;
import unnamed.SharpenFilter;
import unnamed.ScanCompletedListener;
import unnamed.SharpenClickListener;
import unnamed.WhiteBalanceFilter;
import unnamed.ShadowClickListener;
import unnamed.ShowAdRunnable;
import unnamed.EditActivitySeekBarListener;
import unnamed.StickerGridAdapter;
import unnamed.StickerViewTouchListener;
import unnamed.TattooStickerClickListener;
import unnamed.TemperatureClickListener;
import unnamed.HighlightShadowFilter;
import unnamed.TemplateAdapter;
import unnamed.TemplateClickListener;
import unnamed.TextDialog;
import unnamed.ThicknessSeekListener;
import unnamed.VignetteClickListener;
import unnamed.VignetteFilter;

/**
 * Implements ColorPickerFragment.ColorApplier so the picker opened for the background colour
 * reports back through onColorSelected, and View.OnClickListener so every toolbar button and
 * background category button can share the single onClick switch.
 */
public class EditActivity extends AppCompatActivity implements ColorPickerFragment.ColorApplier, View.OnClickListener {
    public RelativeLayout captureLayout;
    public ImageView temperatureButton;
    /**
     * Created with this activity and handed to each TextDialog, so text the user adds or edits is
     * reported back to code that holds this instance.
     */
    public EditListener editListener = new EditCallback(this);
    public DrawingView drawingView;
    public HorizontalListView templateList;
    public RelativeLayout thicknessLayout;
    public SeekBar thicknessSeekBar;
    public EffectAdapter effectAdapter;
    public LinearLayout effectLayout;
    public HorizontalListView effectList;
    public ImageView emoji1Button;
    public ImageView emoji10Button;
    public ImageView emoji2Button;
    public ImageView emoji3Button;
    public ImageView emoji4Button;
    public ImageView emoji5Button;
    public ImageView emoji6Button;
    public ImageView emoji7Button;
    public ImageView emoji8Button;
    public ImageView emoji9Button;
    /**
     * Holds the camera output and the copy of a gallery pick; onCreate picks external storage when
     * it is mounted and app-private storage otherwise, and startCrop passes its path to
     * CropActivity.
     */
    public File tempFile;
    public TextView gpuText;
    public ImageView highlightButton;
    public ImageView sharpenButton;
    public ImageView shadowButton;
    public ImageView vignetteButton;
    public ImageView contrastButton;
    public InterstitialAd interstitialAd;
    public ImageView bgButton;
    public ImageView bgsButton;
    public HorizontalScrollView bgScroll;
    /**
     * The current background bitmap: a bundled drawable at start, then the cropped result after
     * request code 9.
     */
    public Bitmap originalBitmap;
    public ImageView deleteButton;
    public ImageView saveButton;
    public LinearLayout backgroundLayout;
    public Uri photoUri;
    public ImageView filterButton;
    public ImageView flipButton;
    /**
     * Flip toggle: 0 means editImage shows editBitmap as is, 2 means it shows the mirrored copy;
     * the flip case switches between exactly these two values.
     */
    public int flipState = 0;

    public ImageView textButton;
    public ImageView adjustButton;
    public ImageView artButton;
    public ImageView drawButton;
    public HorizontalListView backgroundList;
    public BackgroundAdapter bgAdapter;
    public LinearLayout changeLayout;
    public SeekBar sliderSeekBar;
    public TextView sliderValueText;
    public RelativeLayout sliderLayout;
    public LinearLayout brightLayout;
    public SeekBar brightSeekBar;
    public ImageView colorButton;
    public LinearLayout closeLayout;
    /**
     * Source bitmap for every rebuild: flip, unflip and applyFilters all start from it, so the
     * filtered or mirrored image on screen is never written back here.
     */
    public Bitmap editBitmap;
    public ImageView editImage;
    public GridView stickerGrid;
    public int screenWidth;
    public ImageView exposureButton;
    /**
     * Replaced by a new list on each loadAssetList call; an adapter built earlier keeps the list
     * it was given, so it must be rebuilt after reloading, as onClick does.
     */
    public ArrayList<String> assetPaths = new ArrayList<>();

    public ImageView noneButton;
    public ImageView galleryButton;
    public ImageView nightButton;
    public ImageView girlfriendButton;
    public ImageView animalButton;
    public ImageView natureButton;
    public StickerView stickerView;
    public ImageView bgImage;
    public ImageView brightnessButton;
    public int currentSelection = -1;
    public int selectedStickerIndex = -1;
    public ArrayList<Integer> animalStickers = new ArrayList<>();
    public ArrayList<Integer> bikeStickers = new ArrayList<>();
    public ArrayList<Integer> horseStickers = new ArrayList<>();
    public ArrayList<Integer> carStickers = new ArrayList<>();
    public ArrayList<Integer> birthdayStickers = new ArrayList<>();
    public ArrayList<Integer> guitarStickers = new ArrayList<>();
    public ArrayList<Integer> planeStickers = new ArrayList<>();
    public ArrayList<Integer> peacockStickers = new ArrayList<>();
    public ArrayList<Integer> fireStickers = new ArrayList<>();
    public ArrayList<Integer> tattooStickers = new ArrayList<>();
    public StickerGridAdapter stickerGridAdapter;
    public ArrayList<View> viewList;
    /**
     * Created empty at construction, unlike viewList, which onCreate fills in before initViews
     * runs.
     */
    public ArrayList<View> viewPool = new ArrayList<>();
    public ImageView stickerButton;
    public HorizontalScrollView stickerScroll;
    public MagicAdapter magicAdapter;
    public HorizontalListView magicList;
    public ArrayList<Integer> magicIconIds;
    public LinearLayout magicLayout;
    /**
     * Static fields below belong to the class, not to one screen, so their values persist across
     * EditActivity instances and are shared by all of them.
     */
    public static int lastIndex;
    /**
     * Last snapshot of mainFrame taken by captureEditBitmap; the magic list shows it in magicImage
     * before adding frames.
     */
    public static Bitmap currentBitmap;
    public ImageView magicImage;
    /**
     * Assigned in initMagicList; captureEditBitmap and the magic listener both need it, so neither
     * may run before initViews completes.
     */
    public static FrameLayout mainFrame;

    /**
     * The four frame images for the chosen magic style, scaled to fixed pixel sizes and rotated by
     * transformMatrix in the magic listener.
     */
    public static Bitmap frameBitmap1, frameBitmap2, frameBitmap3, frameBitmap4;
    public static Bitmap rotatedFrame2;
    public static int selectedIndexPos;
    /**
     * Never reset: every magic selection post-rotates it further, so the angles given to the
     * frames build on all earlier selections.
     */
    public static Matrix transformMatrix = new Matrix();

    public ArrayList<Integer> effectIcons = new ArrayList<>();
    public OverlayView overlayView;
    /**
     * Adjustment levels read by applyFilters. Exposure, sharpen, highlight, shadow and vignette
     * are neutral at 0; temperature and contrast are neutral at 6, the middle of the 13-mark
     * slider.
     */
    public int exposureLevel = 0;
    public int sharpenLevel = 0;
    public int highlightLevel = 0;
    public int shadowLevel = 0;
    public int temperatureLevel = 6;
    public int vignetteLevel = 0;

    public int contrastLevel = 6;
    public SeekBar blurSeekBar;
    public LinearLayout blurLayout;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public static int rotationIndex = 0;

    /**
     * Slider geometry in pixels computed once by initSliderMarks and reused by updateSliderLabel
     * to place the value label over the thumb.
     */
    public int thumbSize;
    public int sliderCenter;
    public int sliderSpacing;

    /**
     * Selects how updateSliderLabel formats the value: modes 1 and 6 show progress minus 6, modes
     * 2 to 5 and 7 show the raw progress, any other mode leaves the text unchanged.
     */
    public int sliderMode = 0;
    /**
     * Receives randomSeed each time a magic frame style other than index 3 is chosen; nothing in
     * this class reads it back.
     */
    public ArrayList<Integer> rotationHistory = new ArrayList<>();

    /**
     * Kept as a field so the delayed ShowAdRunnable, which gets hold of this activity through
     * SaveImageTask, has a path to the dialog after showAdDialog returns.
     */
    public AlertDialog adDialog;

    static {
        // Rotation angles in degrees, picked at random for the magic frames
        rotationAngles = new Integer[]{0, 30, 60, 90, 150, 180, 210, 250, 270, 300, 330, 360, 150, 180, 200};
    }

    /**
     * Declared after the static block that assigns rotationAngles; static initialisers run in
     * textual order, but the assignment still holds because tempIndex's own initialiser does not
     * touch the array.
     */
    public static int tempIndex = 0;
    /**
     * Fifteen entries, but every lookup in this class goes through randomInt(0, 12), so only
     * indexes 0 to 12 are ever read.
     */
    public static Integer[] rotationAngles;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes sent from this class: 3 from openCamera, 5 from openGallery
        // and 9 from startCrop. Code 1, used for ImageSaveActivity, has no case and falls through.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, gallery or crop leaves the
        // current background as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote its picture to the URI passed as EXTRA_OUTPUT, which is
                // tempFile when external storage is mounted, so cropping can start straight away.
                case 3:
                    startCrop();
                    break;
                // A gallery pick arrives as a content URI; its bytes are copied into tempFile
                // because CropActivity is given a file path, not a URI.
                case 5:
                    try {
                        InputStream input = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        copyStream(input, fos);
                        fos.close();
                        input.close();
                        // Reached only when the copy succeeded; on any exception the case breaks
                        // out silently and no crop starts.
                        startCrop();
                        break;
                    } catch (Exception e) {
                        break;
                    }
                // CropActivity hands back its result through the static croppedBitmap rather than
                // the result Intent; showing it on bgImage also makes it the new originalBitmap,
                // and the blur panel appears for it.
                case 9:
                    blurLayout.setVisibility(View.VISIBLE);
                    AppConstants.imageSource = 0;
                    originalBitmap = CropActivity.croppedBitmap;
                    bgImage.setImageBitmap(originalBitmap);
                    break;
            }

        }
    }

    /**
     * Each tool case shows its own panel and hides the others, so only one bottom panel is visible
     * at a time. Most tool cases also reset drawingView to EditTouchListener and clear the
     * overlay's touch flag, so taps move the image instead of drawing.
     */
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The gallery source enables blur and sets imageSource to 100; when the crop returns,
            // case 9 in onActivityResult sets it back to 0.
            case R.id.img_gallary:
                blurSeekBar.setEnabled(true);
                AppConstants.imageSource = 100;
                openImageSourceDialog();
                break;
            // Clears the background image to plain white and disables blur, since there is no
            // bitmap left to blur.
            case R.id.img_non:
                blurSeekBar.setEnabled(false);
                bgImage.setImageBitmap(null);
                bgImage.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                break;
            // Opens the colour picker with tag 1; onColorSelected only reacts to that tag.
            case R.id.color:
                blurSeekBar.setEnabled(false);
                ColorPickerFragment.showPicker(this, 1);
                break;
            // The five category buttons differ only in the asset folder loaded: bg uses bgs1,
            // nature bgs, animal bgs2, girlfrd bgs3 and night bgs4. The adapter is rebuilt because
            // loadAssetList replaces assetPaths with a new list.
            case R.id.bg:
                backgroundLayout.setVisibility(View.VISIBLE);
                loadAssetList("bgs1");
                bgAdapter = new BackgroundAdapter(assetPaths, this);
                backgroundList.setAdapter(bgAdapter);
                backgroundList.setVisibility(View.VISIBLE);
                backgroundList.setOnItemClickListener(new EditItemClickListener(this));
                break;
            case R.id.nature:
                backgroundLayout.setVisibility(View.VISIBLE);
                loadAssetList("bgs");
                bgAdapter = new BackgroundAdapter(assetPaths, this);
                backgroundList.setAdapter(bgAdapter);
                backgroundList.setVisibility(View.VISIBLE);
                backgroundList.setOnItemClickListener(new EditItemClickListener(this));
                break;
            case R.id.animal:
                backgroundLayout.setVisibility(View.VISIBLE);
                loadAssetList("bgs2");
                bgAdapter = new BackgroundAdapter(assetPaths, this);
                backgroundList.setAdapter(bgAdapter);
                backgroundList.setVisibility(View.VISIBLE);
                backgroundList.setOnItemClickListener(new EditItemClickListener(this));
                break;
            case R.id.girlfrd:
                backgroundLayout.setVisibility(View.VISIBLE);
                loadAssetList("bgs3");
                bgAdapter = new BackgroundAdapter(assetPaths, this);
                backgroundList.setAdapter(bgAdapter);
                backgroundList.setVisibility(View.VISIBLE);
                backgroundList.setOnItemClickListener(new EditItemClickListener(this));
                break;
            case R.id.night:
                backgroundLayout.setVisibility(View.VISIBLE);
                loadAssetList("bgs4");
                bgAdapter = new BackgroundAdapter(assetPaths, this);
                backgroundList.setAdapter(bgAdapter);
                backgroundList.setVisibility(View.VISIBLE);
                backgroundList.setOnItemClickListener(new EditItemClickListener(this));
                break;
            // Opens the adjustment slider and the row of adjustment buttons together; both slide
            // in with the same animation.
            case R.id.adjust:
                closeLayout.setVisibility(View.VISIBLE);
                sliderLayout.setVisibility(View.VISIBLE);
                changeLayout.setVisibility(View.VISIBLE);
                sliderLayout.startAnimation(slideInAnimation);
                changeLayout.startAnimation(slideInAnimation);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                break;
            // The only tool that sets the overlay's touch flag to "true", letting the decorative
            // frame overlay take touches while this panel is open.
            case R.id.art:
                closeLayout.setVisibility(View.VISIBLE);
                magicLayout.setVisibility(View.VISIBLE);
                magicLayout.startAnimation(slideInAnimation);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("true");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                break;
            // Switches drawingView to DrawTouchListener so touches paint strokes, and shows the
            // thickness bar and colour template list; every other tool puts EditTouchListener
            // back.
            case R.id.draw:
                closeLayout.setVisibility(View.GONE);
                drawingView.setOnTouchListener(new DrawTouchListener(this));
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.VISIBLE);
                templateList.setVisibility(View.VISIBLE);
                templateList.startAnimation(slideInAnimation);
                Log.e("hello", " draw");
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                // Each time drawing is chosen, the pen goes back to black at 20 thickness,
                // dropping any colour or thickness picked in an earlier drawing session.
                drawingView.setDrawingColor(ContextCompat.getColor(this, R.color.black));
                drawingView.setDrawingThickness(20.0f);
                drawingView.setVisibility(View.VISIBLE);
                break;
            // Shows the brightness panel; BrightSeekListener, attached in initViews, handles its
            // seek bar.
            case R.id.brightness:
                closeLayout.setVisibility(View.VISIBLE);
                brightLayout.setVisibility(View.VISIBLE);
                brightLayout.startAnimation(slideInAnimation);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                break;
            // Shows the effect list filled by initEffectList; EffectClickListener handles the item
            // taps.
            case R.id.filter:
                closeLayout.setVisibility(View.VISIBLE);
                effectLayout.setVisibility(View.VISIBLE);
                effectLayout.startAnimation(slideInAnimation);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                break;
            // Opens the background panel in its last loaded category without reloading assets, and
            // enables the blur seek bar.
            case R.id.bgs:
                closeLayout.setVisibility(View.VISIBLE);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                brightLayout.setVisibility(View.GONE);
                bgScroll.startAnimation(slideInAnimation);
                backgroundLayout.startAnimation(slideInAnimation);
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blurSeekBar.setEnabled(true);
                stickerScroll.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.VISIBLE);
                bgScroll.setVisibility(View.VISIBLE);
                break;
            // Shows the emoji strip; the listeners attached in initStickerViews handle the taps.
            case R.id.stickerimg:
                closeLayout.setVisibility(View.VISIBLE);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.VISIBLE);
                stickerScroll.startAnimation(slideInAnimation);
                break;
            // Opens a TextDialog with empty starting text; its result comes back through
            // editListener.
            case R.id.text:
                closeLayout.setVisibility(View.GONE);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                new TextDialog(this, "", editListener).show();
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            // Capture mode is set on the sticker view before the capture so it is drawn in its
            // capture state; onResume turns capture mode off again.
            case R.id.save:
                stickerView.setCaptureMode(true);
                closeLayout.setVisibility(View.GONE);
                saveImage();
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                thicknessLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                break;
            // Both branches build a new bitmap from editBitmap, so any filtered image on editImage
            // is replaced by an unfiltered, mirrored or unmirrored one.
            case R.id.flip:
                closeLayout.setVisibility(View.GONE);
                drawingView.setOnTouchListener(new EditTouchListener(this));
                if (overlayView != null) {
                    overlayView.setIs_touch("false");
                } else {
                    Log.e("hello", " null");
                }
                brightLayout.setVisibility(View.GONE);
                templateList.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                magicLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                changeLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                bgScroll.setVisibility(View.GONE);
                // Example: first press with flipState 0 shows the mirror and sets 2; second press
                // shows the normal copy and sets 0 again.
                if (this.flipState == 0) {
                    flipBitmap(editBitmap, editImage);
                    this.flipState = 2;
                } else if (this.flipState == 2) {
                    showBitmap(editBitmap, editImage);
                    this.flipState = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: ads start loading first, screenWidth must be known before initViews lays out
     * the slider marks, and tempFile is only set afterwards, so nothing called from initViews may
     * use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initAds();
        // screenWidth is read from the WindowManager before initViews spreads the slider marks
        // over it.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        // Must exist before initViews runs, since that is where the listener setup happens.
        this.viewList = new ArrayList<>();
        initViews();
        // Choosing the location by storage state matches openCamera, which uses tempFile through
        // the file provider only in the mounted case.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    /**
     * Releases the interstitial; the null check covers an activity destroyed before initAds ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Turns sticker capture mode off whenever the screen returns, for example from
     * ImageSaveActivity after a save, so stickers show in their editing state again.
     */
    @Override
    public void onResume() {
        stickerView.setCaptureMode(false);
        super.onResume();
    }

    /**
     * Builds a translucent, untitled dialog whose grid shows one sticker category, chosen by
     * AppConstants.stickerCategory in steps of 100 from 100 to 1000. Any other value opens the
     * dialog with an empty grid and only the title and back button wired.
     */
    public void showStickerDialog() {
        Dialog stickerDialog = new Dialog(this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog closes it, as does the back button through BackClickListener,
        // which receives this dialog.
        stickerDialog.setCanceledOnTouchOutside(true);

        TextView nameText = stickerDialog.findViewById(R.id.stickername);
        ImageView backButton = stickerDialog.findViewById(R.id.back_dialog);
        backButton.setOnClickListener(new BackClickListener(this, stickerDialog));

        // Each branch fills the grid with one of the lists built by initStickerViews and a
        // matching click listener that gets the dialog, so the listener can act on the choice and
        // close it.
        if (AppConstants.stickerCategory == 100) {
            nameText.setText("Animal");
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), animalStickers);
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new AnimalStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 200) {
            nameText.setText("Horse");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), horseStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new HorseStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 300) {
            nameText.setText("Bike");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), bikeStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new BikeStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 400) {
            nameText.setText("Car");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), carStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new CarStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 500) {
            nameText.setText("Birthday");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), birthdayStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new BirthdayStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 600) {
            nameText.setText("Guitar");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), guitarStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new GuitarStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 700) {
            nameText.setText("Plane");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), planeStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new PlaneStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 800) {
            nameText.setText("Peacock");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), peacockStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new PeacockStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 900) {
            nameText.setText("Fire");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), fireStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new FireStickerClickListener(this, stickerDialog));
        } else if (AppConstants.stickerCategory == 1000) {
            nameText.setText("Tatto");
            stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
            stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), tattooStickers);
            stickerGrid.setAdapter(stickerGridAdapter);
            stickerGrid.setOnItemClickListener(new TattooStickerClickListener(this, stickerDialog));
        }
        // Shown after the branches so the title and grid are in place before the dialog appears.
        stickerDialog.show();
    }

    /**
     * Sends tempFile's absolute path to CropActivity; request code 9 brings the result back to
     * onActivityResult.
     */
    public final void startCrop() {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", this.tempFile.getAbsolutePath());
        startActivityForResult(intent, 9);
    }

    /**
     * Fills the ten sticker lists and wires the ten emoji buttons. The lists only grow, so each
     * extra call would append another 12 ids to every category; initViews calls this once.
     */
    public final void initStickerViews() {
        this.stickerScroll = findViewById(R.id.sticklay);
        initAnimalStickers();
        initBikeStickers();
        initHorseStickers();
        initCarStickers();
        initBirthdayStickers();
        initGuitarStickers();
        initPlaneStickers();
        initPeacockStickers();
        initFireStickers();
        initTattooStickers();

        // Each emoji button gets its own listener class holding this activity.
        this.emoji1Button = findViewById(R.id.ivemoji1);
        this.emoji2Button = findViewById(R.id.ivemoji2);
        this.emoji3Button = findViewById(R.id.ivemoji3);
        this.emoji4Button = findViewById(R.id.ivemoji4);
        this.emoji5Button = findViewById(R.id.ivemoji5);
        this.emoji6Button = findViewById(R.id.ivemoji6);
        this.emoji7Button = findViewById(R.id.ivemoji7);
        this.emoji8Button = findViewById(R.id.ivemoji8);
        this.emoji9Button = findViewById(R.id.ivemoji9);
        this.emoji10Button = findViewById(R.id.ivemoji10);

        this.emoji1Button.setOnClickListener(new Emoji1ClickListener(this));
        this.emoji2Button.setOnClickListener(new Emoji2ClickListener(this));
        this.emoji3Button.setOnClickListener(new Emoji3ClickListener(this));
        this.emoji4Button.setOnClickListener(new Emoji4ClickListener(this));
        this.emoji5Button.setOnClickListener(new Emoji5ClickListener(this));
        this.emoji6Button.setOnClickListener(new Emoji6ClickListener(this));
        this.emoji7Button.setOnClickListener(new Emoji7ClickListener(this));
        this.emoji8Button.setOnClickListener(new Emoji8ClickListener(this));
        this.emoji9Button.setOnClickListener(new Emoji9ClickListener(this));
        this.emoji10Button.setOnClickListener(new Emoji10ClickListener(this));
    }

    /**
     * Offers camera, gallery or cancel; ImageSourceListener gets the same options array so it can
     * tell which row was tapped.
     */
    public final void openImageSourceDialog() {
        final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(options, new ImageSourceListener(this, options));
        builder.show();
    }

    /**
     * Eleven icons for the magic list, in the order of the indexes handled by
     * MagicItemClickListener: index 0 clears the frames and 1 to 10 pick a frame style.
     */
    public final void initMagicIcons() {
        this.magicIconIds = new ArrayList<>();
        this.magicIconIds.add(Integer.valueOf(R.drawable.iv_none));
        this.magicIconIds.add(Integer.valueOf(R.drawable.flbr));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush5));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush1));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush81));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush8));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush3));
        this.magicIconIds.add(Integer.valueOf(R.drawable.brss1));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush4));
        this.magicIconIds.add(Integer.valueOf(R.drawable.bbrush2));
        this.magicIconIds.add(Integer.valueOf(R.drawable.maple));
    }

    /**
     * Twelve drawables per category, in grid order; the per-category click listener receives grid
     * positions that index into the same list.
     */
    public final void initAnimalStickers() {
        this.animalStickers.add(Integer.valueOf(R.drawable.animal1));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal2));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal3));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal4));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal5));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal6));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal7));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal8));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal9));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal10));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal11));
        this.animalStickers.add(Integer.valueOf(R.drawable.animal12));
    }

    public final void initBikeStickers() {
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike1));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike2));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike3));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike4));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike5));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike6));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike7));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike8));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike9));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike10));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike11));
        this.bikeStickers.add(Integer.valueOf(R.drawable.bike12));
    }

    public final void initHorseStickers() {
        this.horseStickers.add(Integer.valueOf(R.drawable.horse1));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse2));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse3));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse4));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse5));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse6));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse7));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse8));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse9));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse10));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse11));
        this.horseStickers.add(Integer.valueOf(R.drawable.horse12));
    }

    public final void initCarStickers() {
        this.carStickers.add(Integer.valueOf(R.drawable.car1));
        this.carStickers.add(Integer.valueOf(R.drawable.car2));
        this.carStickers.add(Integer.valueOf(R.drawable.car3));
        this.carStickers.add(Integer.valueOf(R.drawable.car4));
        this.carStickers.add(Integer.valueOf(R.drawable.car5));
        this.carStickers.add(Integer.valueOf(R.drawable.car6));
        this.carStickers.add(Integer.valueOf(R.drawable.car7));
        this.carStickers.add(Integer.valueOf(R.drawable.car8));
        this.carStickers.add(Integer.valueOf(R.drawable.car9));
        this.carStickers.add(Integer.valueOf(R.drawable.car10));
        this.carStickers.add(Integer.valueOf(R.drawable.car11));
        this.carStickers.add(Integer.valueOf(R.drawable.car12));
    }

    public final void initBirthdayStickers() {
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth1));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth2));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth3));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth4));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth5));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth6));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth7));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth8));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth9));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth10));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth11));
        this.birthdayStickers.add(Integer.valueOf(R.drawable.birth12));
    }

    public final void initGuitarStickers() {
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar1));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar2));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar3));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar4));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar5));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar6));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar7));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar8));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar9));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar10));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar11));
        this.guitarStickers.add(Integer.valueOf(R.drawable.guitar12));
    }

    public final void initPlaneStickers() {
        this.planeStickers.add(Integer.valueOf(R.drawable.plane1));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane2));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane3));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane4));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane5));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane6));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane7));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane8));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane9));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane10));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane11));
        this.planeStickers.add(Integer.valueOf(R.drawable.plane12));
    }

    public final void initPeacockStickers() {
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock1));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock2));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock3));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock4));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock5));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock6));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock7));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock8));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock9));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock10));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock11));
        this.peacockStickers.add(Integer.valueOf(R.drawable.peacock12));
    }

    public final void initFireStickers() {
        this.fireStickers.add(Integer.valueOf(R.drawable.fire1));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire2));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire3));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire4));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire5));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire6));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire7));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire8));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire9));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire10));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire11));
        this.fireStickers.add(Integer.valueOf(R.drawable.fire12));
    }

    public final void initTattooStickers() {
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto1));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto2));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto3));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto4));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto5));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto6));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto7));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto8));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto9));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto10));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto11));
        this.tattooStickers.add(Integer.valueOf(R.drawable.tatto12));
    }

    /**
     * Eighteen copies of the launcher icon stand in as the effect thumbnails; EffectAdapter and
     * EffectClickListener then work with positions 0 to 17.
     */
    public final void initEffectList() {
        for (int i = 0; i < 18; i++) {
            this.effectIcons.add(Integer.valueOf(R.mipmap.ic_launcher));
        }
        this.effectAdapter = new EffectAdapter(this, this.effectIcons);
        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setOnItemClickListener(new EffectClickListener(this));
    }

    /**
     * magicList must already be set by initViews before this runs, because only the panel, frame
     * and preview views are looked up here.
     */
    public final void initMagicList() {
        this.magicLayout = findViewById(R.id.ll_magic);
        // Written to the static field, so the magic listener and captureEditBitmap can reach it
        // without this instance.
        mainFrame = findViewById(R.id.main_frm2);
        this.magicImage = findViewById(R.id.magic_image);
        initMagicIcons();
        this.magicAdapter = new MagicAdapter(this, this.magicIconIds);
        this.magicList.setAdapter(this.magicAdapter);
        this.magicList.setOnItemClickListener(new MagicItemClickListener());
    }

    /**
     * A non-cancellable dialog with an animated image, shown while the interstitial is about to
     * appear; ShowAdRunnable runs two seconds later.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);

        builder.setView(dialogView);
        builder.setCancelable(false);

        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }


    /**
     * Inclusive on both ends: randomInt(0, 12) returns one of 13 values, 0 through 12. max must be
     * at least min, or nextInt gets a bound of zero or less and throws IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Puts an unmirrored copy of bm on iv; the scale of 1 on both axes makes createBitmap copy the
     * pixels unchanged, the counterpart of flipBitmap.
     */
    public void showBitmap(Bitmap bm, ImageView iv) {
        Matrix m = new Matrix();
        m.preScale(1.0f, 1.0f);
        iv.setImageBitmap(Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true));
    }

    /**
     * Finds every view and wires every listener for the screen. Views must be looked up before the
     * helpers that use them, for example effectList before initEffectList and templateList before
     * initColorPalette.
     */
    @SuppressLint("WrongConstant")
    public final void initViews() {
        this.drawingView = findViewById(R.id.drawing_view);
        this.templateList = findViewById( R.id.templetelist);
        this.thicknessLayout = findViewById(R.id.thick);
        deleteButton = (ImageView) findViewById(R.id.delete);
        this.captureLayout = findViewById( R.id.layCapture);
        this.stickerView =  findViewById(R.id.stickerView);
        bgImage = (ImageView) findViewById(R.id.image_bg);
        // The starting background is a bundled drawable until the user picks another.
        this.originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.l1);
        bgImage.setImageBitmap(this.originalBitmap);
        this.editImage = (ImageView) findViewById( R.id.editimage);
        // The subject image is handed over through AppConstants.inputBitmap, which must be set
        // before this activity starts because flip and applyFilters read editBitmap.
        this.editBitmap = AppConstants.inputBitmap;
        this.editImage.setImageBitmap(this.editBitmap);
        // Dragging is enabled so the subject can be moved over the background.
        ImageTouchListener touchListener = new ImageTouchListener();
        touchListener.setAllowDrag(true);
        this.editImage.setOnTouchListener(touchListener);
        this.bgsButton = (ImageView) findViewById(R.id.bgs);
        this.bgsButton.setOnClickListener(this);
        this.stickerButton = (ImageView) findViewById(R.id.stickerimg);
        this.stickerButton.setOnClickListener(this);
        this.textButton = (ImageView) findViewById(R.id.text);
        this.textButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.flipButton = (ImageView) findViewById(R.id.flip);
        this.flipButton.setOnClickListener(this);
        this.filterButton = (ImageView) findViewById(R.id.filter);
        this.filterButton.setOnClickListener(this);
        this.adjustButton =  findViewById(R.id.adjust);
        this.adjustButton.setOnClickListener(this);
        this.artButton =  findViewById(R.id.art);
        this.artButton.setOnClickListener(this);
        this.drawButton =  findViewById(R.id.draw);
        this.drawButton.setOnClickListener(this);
        this.brightnessButton =  findViewById(R.id.brightness);
        this.brightnessButton.setOnClickListener(this);
        this.brightLayout =  findViewById(R.id.ll_bright);
        this.brightSeekBar =  findViewById(R.id.seek_bright);
        this.closeLayout = findViewById( R.id.close_lay);
        this.magicList = findViewById( R.id.grid_magic);
        this.sliderLayout = findViewById( R.id.rlslider);
        this.changeLayout = findViewById( R.id.llchange);
        this.backgroundList = findViewById( R.id.HLbgs);
        this.bgScroll = findViewById( R.id.llbg);
        this.blurLayout = findViewById(R.id.ll_blurbg);
        this.blurSeekBar = findViewById(R.id.seek_blurbg);
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        this.effectLayout =  findViewById(R.id.ll_effect);
        this.effectList =  findViewById(R.id.hlv_effect);
        this.noneButton =  findViewById( R.id.img_non);
        this.noneButton.setOnClickListener(this);
        this.colorButton =  findViewById( R.id.color);
        this.colorButton.setOnClickListener(this);
        this.galleryButton =  findViewById( R.id.img_gallary);
        this.galleryButton.setOnClickListener(this);
        this.bgButton =  findViewById( R.id.bg);
        this.bgButton.setOnClickListener(this);
        this.natureButton =  findViewById( R.id.nature);
        this.natureButton.setOnClickListener(this);
        this.animalButton =  findViewById( R.id.animal);
        this.animalButton.setOnClickListener(this);
        this.girlfriendButton =  findViewById( R.id.girlfrd);
        this.girlfriendButton.setOnClickListener(this);
        this.nightButton =  findViewById( R.id.night);
        this.nightButton.setOnClickListener(this);
        this.backgroundLayout =  findViewById( R.id.bg1);
        // The slide-in animation is shared by every panel; the slide-out animation is only loaded
        // here.
        this.slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        this.slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_popup_exit);
        // The init helpers run in this order because each relies on views found just above:
        // initAdjustButtons needs screenWidth, and initMagicList needs magicList.
        initEffectList();
        initStickerViews();
        initAdjustButtons();
        initMagicList();
        // The background list opens on the bgs1 folder, the same one the bg button loads.
        loadAssetList("bgs1");
        this.bgAdapter = new BackgroundAdapter(assetPaths, this);
        this.backgroundList.setAdapter(this.bgAdapter);
        this.backgroundList.setVisibility(View.VISIBLE);
        this.backgroundList.setOnItemClickListener(new EditItemClickListener(this));
        initColorPalette();
        this.thicknessSeekBar = findViewById( R.id.seek_thickness);
        this.thicknessSeekBar.setOnSeekBarChangeListener(new ThicknessSeekListener(this));
        this.brightSeekBar.setOnSeekBarChangeListener(new BrightSeekListener(this));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        this.closeLayout.setOnClickListener(new CloseClickListener(this));
        // Touch listeners on the background and sticker layers are attached last, after every view
        // they could touch has been set.
        bgImage.setOnTouchListener(new BgImageTouchListener(this));
        this.stickerView.setOnTouchListener(new StickerViewTouchListener(this));
    }

    /**
     * Asks a camera app to write a full picture to tempFile through the file provider; the result
     * comes back as request code 3. With no camera app, the ActivityNotFoundException is caught
     * and nothing happens.
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri outputUri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The authority is the package name plus a fixed suffix and has to match a
                // provider declared for the app, or getUriForFile throws IllegalArgumentException.
                this.photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", this.tempFile);
                outputUri = this.photoUri;
            } else {
                // Without mounted external storage, the camera is pointed at
                // DefaultUris.fallbackUri instead of tempFile.
                outputUri = DefaultUris.fallbackUri;
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            takePictureIntent.putExtra("return-data", true);
            startActivityForResult(takePictureIntent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Fills the drawing colour list with the palette from buildPaletteColors;
     * TemplateClickListener applies the colour that is tapped.
     */
    public void initColorPalette() {
        TemplateAdapter templateAdapter = new TemplateAdapter(this, buildPaletteColors());
        this.templateList.setAdapter(templateAdapter);
        this.templateList.setOnItemClickListener(new TemplateClickListener(this));
    }

    /**
     * Snapshots mainFrame as it is drawn now. The cached image is copied with createBitmap before
     * the cache is switched off, because turning the cache off releases the bitmap it held.
     */
    public final Bitmap captureEditBitmap() {
        mainFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        // From KitKat on, the copy is switched to ARGB_8888 so it keeps a full alpha channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrame.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Rebuilds the whole filter chain from the current levels every time, starting from
     * editBitmap, so applying the same levels twice does not compound them. Filters are added in a
     * fixed order: contrast, exposure, sharpen, highlights/shadows, white balance, vignette.
     */
    public final void applyFilters() {
        // Set by any branch that adds a filter; when no branch does, the passthrough path still
        // replaces editImage with an unfiltered copy, so returning every slider to neutral undoes
        // earlier adjustments.
        boolean isFilter = false;
        try {
            FilterGroup filterGroup = new FilterGroup();
            // Level 6 is neutral for contrast. The value is 1 + (level - 6) × 0.1, so it rises
            // with the slider and stays positive; for example level 4 gives 0.8 and level 8 1.2.
            if (this.contrastLevel != 6) {
                isFilter = true;
                float contrast = 1.0f + (((float) (this.contrastLevel - 6)) * 0.1f);
                this.savedExposure = (float) this.temperatureLevel;
                ContrastFilter contrastFilter = new ContrastFilter();
                contrastFilter.setContrast(contrast);
                filterGroup.addFilter(contrastFilter);
            }
            if (this.exposureLevel != 0) {
                isFilter = true;
                // Exposure is simply level plus one; for example level 2 gives 3.0 and level 0
                // never reaches here.
                float exposureValue = ((float) this.exposureLevel) + 1.0f;
                ExposureFilter exposure = new ExposureFilter();
                exposure.setExposure(exposureValue);
                filterGroup.addFilter(exposure);
            }
            if (this.sharpenLevel != 0) {
                isFilter = true;
                float sharpness = (float) this.sharpenLevel;
                SharpenFilter sharpen = new SharpenFilter();
                sharpen.setSharpness(sharpness);
                filterGroup.addFilter(sharpen);
            }
            // Highlights and shadows share one filter, so it is added when either is non-zero. For
            // example highlight level 5 gives 1 - 5 × 0.08 = 0.6, and shadow level 5 gives 0.4.
            if (this.highlightLevel != 0 || this.shadowLevel != 0) {
                isFilter = true;
                float highlights = 1.0f - (((float) this.highlightLevel) * 0.08f);
                float shadows = ((float) this.shadowLevel) * 0.08f;
                HighlightShadowFilter highlightShadow = new HighlightShadowFilter();
                highlightShadow.setHighlights(highlights);
                highlightShadow.setShadows(shadows);
                filterGroup.addFilter(highlightShadow);
            }
            // Temperature is neutral at 6. Steps below 6 are 200 each and steps above are 400 each,
            // so level 3 gives 4400 and level 9 gives 6200.
            if (this.temperatureLevel != 6) {
                isFilter = true;
                int kelvinPerStep = this.temperatureLevel < 6 ? 200 : 400;
                float temperature = 5000.0f + ((float) ((this.temperatureLevel - 6) * kelvinPerStep));
                WhiteBalanceFilter whiteBalance = new WhiteBalanceFilter();
                whiteBalance.setTemperature(temperature);
                filterGroup.addFilter(whiteBalance);
            }
            // The vignette is centred at (0.5, 0.5) in normalised coordinates, black, with start
            // 0.3 and end 1 - level × 0.01; level 10 gives an end of 0.9.
            if (this.vignetteLevel != 0) {
                isFilter = true;
                PointF vignetteCenter = new PointF();
                vignetteCenter.x = 0.5f;
                vignetteCenter.y = 0.5f;
                filterGroup.addFilter(new VignetteFilter(vignetteCenter, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (((float) this.vignetteLevel) * 0.01f)));
            }
            // Runs the whole group over editBitmap in one pass and shows the output; the early
            // return skips the passthrough path below.
            if (isFilter) {
                GpuImageHolder gpuImageHolder = new GpuImageHolder(getApplicationContext());
                gpuImageHolder.setSource(this.editBitmap);
                gpuImageHolder.applyFilter(filterGroup);
                this.editImage.setImageBitmap(gpuImageHolder.getOutput());
                return;
            }
            // Any exception in either path is swallowed by the catch below, leaving the previous
            // image on screen.
            GpuImageHolder gpui = new GpuImageHolder(getApplicationContext());
            gpui.setSource(this.editBitmap);
            gpui.applyFilter(new PassthroughFilter());
            this.editImage.setImageBitmap(gpui.getOutput());
        } catch (Exception e) {
        }
    }

    /**
     * Written by the contrast branch of applyFilters with the temperature level; nothing in this
     * class reads it.
     */
    public float savedExposure;

    /**
     * Static bridges so the adjust slider's listener can reach the activity's members.
     */
    public static void refreshSlider(EditActivity activity, int progress) {
        activity.updateSliderLabel(progress);
    }

    /**
     * Returns the current sliderMode so the slider listener can tell which adjustment the seek bar
     * is driving.
     */
    public static int getSliderMode(EditActivity activity) {
        return activity.sliderMode;
    }

    /**
     * Each setter stores the level and returns it unchanged, so a caller can store and use the
     * value in one expression.
     */
    public static int setContrastLevel(EditActivity activity, int level) {
        activity.contrastLevel = level;
        return level;
    }

    public static int setExposureLevel(EditActivity activity, int level) {
        activity.exposureLevel = level;
        return level;
    }

    public static int setSharpenLevel(EditActivity activity, int level) {
        activity.sharpenLevel = level;
        return level;
    }

    public static int setHighlightLevel(EditActivity activity, int level) {
        activity.highlightLevel = level;
        return level;
    }

    public static int setShadowLevel(EditActivity activity, int level) {
        activity.shadowLevel = level;
        return level;
    }

    public static int setTemperatureLevel(EditActivity activity, int level) {
        activity.temperatureLevel = level;
        return level;
    }

    public static int setVignetteLevel(EditActivity activity, int level) {
        activity.vignetteLevel = level;
        return level;
    }

    /**
     * Lets the slider listener rebuild the preview after changing a level.
     */
    public static void triggerFilters(EditActivity activity) {
        activity.applyFilters();
    }

    /**
     * Looks up the adjustment controls and attaches one click listener per adjustment.
     * sliderLayout and changeLayout are looked up again here, to the same ids initViews used.
     */
    public final void initAdjustButtons() {
        this.gpuText =  findViewById( R.id.txtgpu);
        this.exposureButton =  findViewById( R.id.ivchangeexposure);
        this.contrastButton =  findViewById( R.id.ivchangecontrast);
        this.sharpenButton =  findViewById( R.id.ivchangesharpen);
        this.temperatureButton =  findViewById( R.id.ivchangetemperature);
        this.highlightButton =  findViewById( R.id.ivchangehighlight);
        this.shadowButton =  findViewById( R.id.ivchangeshadow);
        this.vignetteButton =  findViewById( R.id.ivchangevignette);
        this.sliderSeekBar =  findViewById( R.id.sbslider);
        this.sliderValueText =  findViewById( R.id.tvslider);
        this.sliderLayout =  findViewById( R.id.rlslider);
        this.changeLayout =  findViewById( R.id.llchange);
        // Must run after sliderLayout and sliderSeekBar are found above, since it adds marks to
        // one and attaches the listener to the other.
        initSliderMarks();
        this.exposureButton.setOnClickListener(new ExposureClickListener(this));
        this.contrastButton.setOnClickListener(new ContrastClickListener(this));
        this.sharpenButton.setOnClickListener(new SharpenClickListener(this));
        this.highlightButton.setOnClickListener(new HighlightClickListener(this));
        this.shadowButton.setOnClickListener(new ShadowClickListener(this));
        this.temperatureButton.setOnClickListener(new TemperatureClickListener(this));
        this.vignetteButton.setOnClickListener(new VignetteClickListener(this));
    }


    /**
     * Loads the interstitial as soon as the screen is created, so it has time to finish before a
     * save checks isAdLoaded.
     */
    public final void initAds(){
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.setAdListener(new EditInterstitialListener(this));
        this.interstitialAd.loadAd();
    }

    /**
     * Places 13 small marks evenly along the slider, one for each seek position from 0 to 12.
     * Example with a 1080 px screen and a 90 px thumb: marks are 30 px, 120 px down, spacing (1080
     * - 180) / 12 = 75, first left margin 75 and last 975.
     */
    public final void initSliderMarks() {
        try {
            // The thumb size is 30 dp converted to pixels, so the layout scales with screen
            // density.
            this.thumbSize = DensityUtils.dpToPx( this, 30.0f);
            int sliderSize = this.thumbSize / 3;
            int sliderMargin = this.thumbSize + (this.thumbSize / 3);
            this.sliderCenter = this.screenWidth / 2;
            this.sliderSpacing = (this.screenWidth - (this.thumbSize * 2)) / 12;
            int sliderLeft = this.thumbSize - (sliderSize / 2);
            for (int i = 0; i < 13; i++) {
                RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(sliderSize, sliderSize);
                sliderParams.setMargins(sliderLeft, sliderMargin, 0, 0);
                ImageView sliderMark = new ImageView(this);
                sliderMark.setLayoutParams(sliderParams);
                this.sliderLayout.addView(sliderMark);
                sliderLeft += this.sliderSpacing;
            }
            // Brought to the front so the marks added above are drawn under the seek bar.
            this.sliderSeekBar.bringToFront();
            this.sliderSeekBar.setOnSeekBarChangeListener(new EditActivitySeekBarListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Lets the user pick any image type; the result comes back as request code 5, which copies it
     * into tempFile before cropping.
     */
    public final void openGallery() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");
        startActivityForResult(pickPhotoIntent, 5);
    }

    /**
     * Moves the seek bar to progress, sets the label text for the current mode and slides the
     * label over the thumb. The two chains are separate ifs, but each mode matches only one
     * branch, so the text is set at most once.
     */
    public final void updateSliderLabel(int progress) {
        try {
            this.sliderSeekBar.setProgress(progress);
            // Modes 1 and 6 show a scale centred on 0: progress 6 shows 0, progress 2 shows -4.
            if (this.sliderMode == 1) {
                this.sliderValueText.setText(String.valueOf(progress - 6));
            } else if (this.sliderMode == 2) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.sliderMode == 3) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.sliderMode == 4) {
                this.sliderValueText.setText(String.valueOf(progress));
            } else if (this.sliderMode == 5) {
                this.sliderValueText.setText(String.valueOf(progress));
            }
            if (this.sliderMode == 6) {
                this.sliderValueText.setText(String.valueOf(progress - 6));
            } else if (this.sliderMode == 7) {
                this.sliderValueText.setText(String.valueOf(progress));
            }
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) this.sliderValueText.getLayoutParams();
            // The left margin is (sliderCenter - thumbSize) + (progress - 6) × sliderSpacing. With
            // centre 540, thumb 90 and spacing 75, progress 8 gives 450 + 150 = 600 and progress 6
            // gives 450.
            labelParams.setMargins((this.sliderCenter - this.thumbSize) + ((progress - 6) * this.sliderSpacing), DensityUtils.dpToPx( this, 5.0f), 0, 0);
            this.sliderValueText.setLayoutParams(labelParams);
        } catch (Exception e) {
        }
    }

    /**
     * Handles taps on the magic list. Index 0 removes the overlay; indexes 1 to 10 snapshot the
     * current picture, load four frame images for that style, scale and rotate them into the
     * static frame fields, and attach a new OverlayView to mainFrame.
     */
    class MagicItemClickListener implements AdapterView.OnItemClickListener {
        public MagicItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int indexPos, long id) {
            // Stored statically, so the most recent choice stays readable from outside this
            // listener.
            selectedIndexPos = indexPos;
            Log.e("hey", String.valueOf(selectedIndexPos));
            OverlayView.touchX = 0;
            OverlayView.touchY = 0;
            // A fresh seed per tap; every style branch except 0 and 3 records it in
            // rotationHistory.
            randomSeed = new Random().nextInt();
            // make the seed non-negative
            if (randomSeed < 0) {
                randomSeed -= randomSeed * 2;
            }
            // Clears the preview and takes the old overlay off the frame; the new OverlayView is
            // created but never attached, so no frames show until another style is picked.
            if (selectedIndexPos == 0) {
                OverlayView.touchY = 0;
                magicImage.setImageBitmap(null);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);

            } else if (selectedIndexPos == 1) {
                // Every style branch from 1 to 10 follows these steps, changing only the resources
                // and scaled sizes: snapshot the frame, replace the overlay, rotate frame 1, draw
                // a new random angle, then rotate frames 2 to 4.
                Log.e("hey", "0");
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                // Taken before the old overlay is removed, so the snapshot still shows any frames
                // from an earlier choice.
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                // rotationIndex holds an index into rotationAngles (0 to 12) but is passed here as
                // degrees, so index 7 rotates the matrix by 7°.
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                // Decoded and scaled anew on each tap, replacing the previous style's bitmaps in
                // the static fields.
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.fl1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.fl2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.fl3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.fl4);

                // Sizes are fixed pixel values, not density-scaled, so frames look smaller on
                // denser screens.
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 100, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 80, 70, true);

                // Frame 1 is rotated by the matrix as it stands before the new angle is drawn
                // below.
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                // Example: index 3 selects 90 from rotationAngles, so after the next two lines the
                // matrix has turned a further 180 + 90 = 270°.
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];

                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                // Frames 2 and 3 share the same rotation; frame 2's result goes into rotatedFrame2
                // while frameBitmap2 keeps the unrotated, scaled copy.
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                // A second random angle, drawn independently, turns the matrix again for frame 4
                // only.
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                // Adds the chosen index as degrees once more, so the next tap starts from this
                // accumulated rotation.
                transformMatrix.postRotate((float) rotationIndex);
                // The overlay is attached only after all four static bitmaps are ready.
                mainFrame.addView(overlayView);

            } else if (selectedIndexPos == 2) {
                Log.e("hey", "1");
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.cl1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.cl2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.cl3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.cl4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 110, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 3) {
                Log.e("hey", "2");
                OverlayView.touchY = 0;
                // Unlike the other styles, this branch does not record randomSeed, and it draws a
                // rotationIndex before decoding that is then replaced by a second draw below.
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                overlayView = new OverlayView(EditActivity.this);
                rotationIndex = randomInt(0, 12);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.k1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.k2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.k3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.k4);
                // Uses the freshly drawn index as degrees, not the previous one as the other
                // branches do.
                transformMatrix.postRotate((float) rotationIndex);
                // Frame 3 is scaled here, before frame 1, without filtering, and this scaled copy
                // is the one rotated below.
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 110, 100, false);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 100, 100, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 4) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.i1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.i2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.i3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.i4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 100, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 100, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 5) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.w1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.w2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.w3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.w4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 100, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 120, 120, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 6) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.n1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.n2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.n3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.n4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 110, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 7) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ss1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ss2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.ss3);
                // Frames 3 and 4 are both decoded from the same ss3 resource, then scaled and
                // rotated differently.
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.ss3);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 110, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 8) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.x1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.x2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.x3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.x4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 110, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 9) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);
                frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.l1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.l2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.mipmap.l3);
                frameBitmap4 = BitmapFactory.decodeResource(getResources(), R.mipmap.l4);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110, 90, true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80, 70, true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85, 75, true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110, 110, false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0, 12);
                int angle = rotationAngles[rotationIndex];
                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float) angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationAngles[randomInt(0, 12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float) rotationIndex);
                mainFrame.addView(overlayView);
            } else if (selectedIndexPos == 10) {
                OverlayView.touchY = 0;
                rotationHistory.add(randomSeed);
                currentBitmap = captureEditBitmap();
                magicImage.setImageBitmap(currentBitmap);
                mainFrame.invalidate();
                mainFrame.removeView(overlayView);
                transformMatrix.postRotate((float) rotationIndex);
                overlayView = new OverlayView(EditActivity.this);
                mainFrame.removeView(overlayView);

                frameBitmap1 = BitmapFactory.decodeResource(getResources(),R.mipmap.m1);
                frameBitmap2 = BitmapFactory.decodeResource(getResources(),R.mipmap.m2);
                frameBitmap3 = BitmapFactory.decodeResource(getResources(),R.mipmap.m3);
                // Frame 4 reuses the m2 resource that frame 2 also uses.
                frameBitmap4 = BitmapFactory.decodeResource(getResources(),R.mipmap.m2);
                frameBitmap1 = Bitmap.createScaledBitmap(frameBitmap1, 110,90,true);
                frameBitmap2 = Bitmap.createScaledBitmap(frameBitmap2, 80,70,true);
                frameBitmap3 = Bitmap.createScaledBitmap(frameBitmap3, 85,75,true);
                frameBitmap4 = Bitmap.createScaledBitmap(frameBitmap4, 110,110,false);
                frameBitmap1 = Bitmap.createBitmap(frameBitmap1, 0, 0, frameBitmap1.getWidth(), frameBitmap1.getHeight(), transformMatrix, true);
                rotationIndex = randomInt(0,12);
                int angle = rotationAngles[rotationIndex];

                transformMatrix.postRotate(180);
                transformMatrix.postRotate((float )angle);
                rotatedFrame2 = Bitmap.createBitmap(frameBitmap2, 0, 0, frameBitmap2.getWidth(), frameBitmap2.getHeight(), transformMatrix, true);
                frameBitmap3 = Bitmap.createBitmap(frameBitmap3, 0, 0, frameBitmap3.getWidth(), frameBitmap3.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float )rotationAngles[randomInt(0,12)]);
                frameBitmap4 = Bitmap.createBitmap(frameBitmap4, 0, 0, frameBitmap4.getWidth(), frameBitmap4.getHeight(), transformMatrix, true);
                transformMatrix.postRotate((float )rotationIndex);
                mainFrame.addView(overlayView);
            }
        }
    }

    /**
     * Set on each magic tap and made non-negative before it is stored in rotationHistory.
     */
    public int randomSeed;

    /**
     * Writes the captured bitmap to a PNG off the main thread, behind a non-cancellable progress
     * dialog, and then either shows an ad or opens ImageSaveActivity. The File parameters passed
     * to execute are ignored.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public Bitmap bitmap;
        public ProgressDialog progressDialog;
        // ShowAdRunnable reaches the ad dialog and the interstitial through this.
        public final EditActivity activity = EditActivity.this;

        /**
         * Holds the bitmap to save; saveImage passes the capture it also stores in
         * AppConstants.savedBitmap.
         */
        public SaveImageTask(Bitmap bm) {
            this.bitmap = bm;
        }



        /**
         * Runs on the main thread before doInBackground, so the dialog is up before any work
         * starts.
         */
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs on a worker thread. Returns the written file, or null when writing fails, which
         * onPostExecute treats as not saved.
         */
        @Override
        public File doInBackground(File... params) {
            // The folder is named after the app's string resource, under the root of external
            // storage; mkdirs does nothing if it already exists.
            File storageDir = Environment.getExternalStorageDirectory();
            File saveDir = new File(storageDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            saveDir.mkdirs();
            // Names have one-second resolution, for example 20240101_120000.png, so two saves in
            // the same second get the same name.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File savedFile = new File(saveDir, timestamp + ".png");
            // Both AppConstants fields end up naming the same file: one is built as a string, the
            // other read back from the File.
            AppConstants.savedImagePath = storageDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + timestamp + ".png";
            AppConstants.savedFilePath = savedFile.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(savedFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // No file was written, so there is nothing to scan or show.
                return null;
            }
            return savedFile;
        }

        /**
         * Runs on the main thread after doInBackground; the progress dialog is dismissed first in
         * every case.
         */
        @Override
        public void onPostExecute(File savedFile) {
            progressDialog.dismiss();
            if (savedFile == null) {
                Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Registers the file with the media scanner so it shows up in gallery apps;
            // ScanCompletedListener gets this task.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{savedFile.toString()}, null, new ScanCompletedListener(this));
            // With an ad ready, the ad dialog shows at once and ShowAdRunnable runs two seconds
            // later; without one, ImageSaveActivity opens straight away with request code 1.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                showAdDialog();
                new Handler().postDelayed(new ShowAdRunnable(this), 2000);
            } else {
                startActivityForResult(new Intent(EditActivity.this, ImageSaveActivity.class), 1);
            }
        }
    }


    /**
     * Builds the drawing palette in four groups: full-colour hues, lighter tints, darker shades
     * and then greys. Hue steps of 20 from 0 to 360 give 19 values, and hue 360 gives the same red
     * as hue 0.
     */
    public static ArrayList<Integer> buildPaletteColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        // 19 fully saturated, full-brightness hues.
        for (float hue = 0; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 1.0f));
        }
        // Three tints per hue at saturation 0.25, 0.5 and 0.75: 57 colours.
        for (float hue = 0.0f; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 0.25f, 1.00f));
            colors.add(hsvToColor(hue, 0.5f, 1.00f));
            colors.add(hsvToColor(hue, 0.75f, 1.00f));
        }
        // Two shades per hue at brightness 0.5 and 0.75: 38 colours.
        for (float hue = 0.0f; hue <= 360; hue += 20) {
            colors.add(hsvToColor(hue, 1.0f, 0.50f));
            colors.add(hsvToColor(hue, 1.0f, 0.75f));
        }
        // Greys from black upward in steps of about 0.1, built with float steps that gather
        // rounding error.
        for (float value = 0.0f; value <= 1.0f; value += 0.1f) {
            colors.add(hsvToColor(0.0f, 0.0f, value));
        }
        return colors;
    }

    /**
     * Builds a BlurProcessor for the bitmap with a radius of level / 10 in integer division, so 55
     * gives 5 and anything under 10 gives 0.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int level) {
        BlurProcessor blurProcessor = new BlurProcessor(bitmap);
        blurProcessor.setRadius(level / 10);
        return blurProcessor.process();
    }

    /**
     * Captures captureLayout with stickers in capture mode, keeps the bitmap in
     * AppConstants.savedBitmap and hands it to SaveImageTask.
     */
    public final void saveImage() {
        // Set here as well as in the save click case, so a call from elsewhere also captures the
        // stickers in their capture state.
        this.stickerView.setCaptureMode(true);
        AppConstants.savedBitmap = captureLayout(this.captureLayout);
        new EditActivity.SaveImageTask(AppConstants.savedBitmap).execute(new File[0]);
    }

    /**
     * Puts a horizontally mirrored copy of bm on iv; scaling x by -1 mirrors left to right, and
     * createBitmap shifts the result back into view.
     */
    public void flipBitmap(Bitmap bm, ImageView iv) {
        Matrix m = new Matrix();
        m.preScale(-1.0f, 1.0f);
        iv.setImageBitmap(Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true));
    }

    /**
     * Draws the layout and all its children into a new ARGB_8888 bitmap the size of the layout.
     * The layout must already be measured: a width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public final Bitmap captureLayout(RelativeLayout layout) {
        Bitmap result = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(result));
        return result;
    }

    /**
     * Fully opaque colour from hue in degrees and saturation and value from 0 to 1.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
     * closes both, as the gallery case does.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead != -1) {
                output.write(buffer, 0, bytesRead);
            } else {
                return;
            }
        }
    }

    /**
     * Static bridges so the background list listeners can reach the activity's members.
     */
    public static LinearLayout getBackgroundLayout(EditActivity editActivity) {
        // Bridge getters follow; each returns the field as it is at call time, so getAssetPaths
        // gives the list from the most recent loadAssetList.
        return editActivity.backgroundLayout;
    }

    public static LinearLayout getBlurLayout(EditActivity editActivity) {
        return editActivity.blurLayout;
    }

    public static ArrayList<String> getAssetPaths(EditActivity editActivity) {
        return editActivity.assetPaths;
    }

    /**
     * The dialog tag must parse as an integer. Only tag 1, the background colour picker, is
     * handled. The colour is stored so the picker opens on it next time.
     */
    @Override
    public void onColorSelected(DialogFragment dialogFragment, int color) {
        int id = Integer.parseInt(dialogFragment.getTag());
        if (id != 1) {
            return;
        }
        // The background bitmap is cleared first, or it would cover the colour.
        bgImage.setImageBitmap(null);
        bgImage.setBackgroundColor(color);
        ColorPickerFragment.saveColor(this, 1, color);
    }

    /**
     * Lists the files of one assets folder as "folder/name" paths, for example "bgs1/a.jpg", in
     * the order AssetManager returns them. If listing fails, assetPaths stays empty and an empty
     * adapter results.
     */
    public final void loadAssetList(String folderPath) {
        this.assetPaths = new ArrayList<>();
        this.assetPaths.clear();
        try {
            // An unknown folder name usually gives an empty array rather than an exception, so the
            // adapter then shows nothing.
            String[] fileList = getResources().getAssets().list(folderPath);
            if (fileList != null) {
                for (String fileName : fileList) {
                    this.assetPaths.add(folderPath + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from TextDialog to the editor; EditCallback, created for this activity, implements
     * it.
     */
    public interface EditListener {
        /**
         * Reports an edit to text that already exists: the old text and its index, plus the new
         * text, font and colour.
         */
        void onTextEdited(String previousText, int index, String text, String font, int color);

        /**
         * Reports newly entered text with its font and colour; the text button opens the dialog
         * that produces it.
         */
        void onTextAdded(String text, String font, int color);
    }
}
