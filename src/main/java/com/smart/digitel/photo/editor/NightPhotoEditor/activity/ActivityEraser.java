/*
 * Runs an Android background-eraser screen. The picture from Splash.capturedBitmap, or one
 * returned to onActivityResult, is loaded by loadSourceImage into baseBitmap, a fixed starting
 * image, and editedBitmap, which drawingView shows and drawCanvas paints on. handleTouch turns
 * screen points into image pixels and, by toolMode, does one of four things: draws an erase or
 * restore stroke, clips to a traced path, or clears pixels close in colour to a tapped one. Each
 * finished step becomes one entry in five parallel history lists, and undo, redo and leaving
 * pattern mode rebuild editedBitmap by replaying those entries over baseBitmap in redrawAll.
 * shareImage builds resultBitmap through prepareSaveBitmap, and onDestroy writes the replayed
 * image to a private file that later loads and resets read back.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.smart.digitel.photo.editor.NightPhotoEditor.BuildConfig;
import com.smart.digitel.photo.editor.NightPhotoEditor.R;
import com.smart.digitel.photo.editor.NightPhotoEditor.other.BrushView;
import com.smart.digitel.photo.editor.NightPhotoEditor.touch.TouchImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import unnamed.ColorPickerFragment;
import unnamed.EraserSaveRunnable;
import unnamed.LoadingDialog;

import static android.graphics.Bitmap.createBitmap;

/**
 * Implements ColorPickerFragment.ColorApplier so the background colour picker can report its
 * choice back to onColorSelected.
 */
@SuppressWarnings("ALL")
public class ActivityEraser extends AppCompatActivity implements ColorPickerFragment.ColorApplier {
    public RelativeLayout mainLayout;
    public ImageView autoBtn;
    public ImageView lassoBtn, zoomBtn, undoBtn, redoBtn, resetBtn, shareBtn, eraseBtn;
    public TouchImageView drawingView;
    public LinearLayout thresholdContainer, lassoContainer, widthContainer;
    public RelativeLayout imageContainer;
    /**
     * The image on screen. drawCanvas wraps it, so every stroke preview and every replay writes
     * straight into its pixels, and loadSourceImage recreates it for each new picture.
     */
    public Bitmap editedBitmap;
    /**
     * Null between loadSourceImage's recycle and rebuild; onDestroy tests it to tell whether an
     * image was ever set up before redrawing and saving.
     */
    public Canvas drawCanvas;
    public BrushView brushView;
    public SeekBar smoothSeekBar = null;

    /**
     * Filled from the default display in layoutButtons and used by onCreate to centre the brush.
     */
    public Point screenSize;
    /**
     * Display density truncated to an int, so 2.75 becomes 2; every dp size in layoutButtons and
     * verticalOffset is multiplied by it.
     */
    public int density;
    public int screenWidth;
    public int containerHeight;
    /**
     * 66 dp in pixels. removeColorAt and floodFill subtract it from the touch y so the crosshair
     * above the finger picks the pixel, and the magnifier uses it when eraseMode is 2.
     */
    public float verticalOffset;

    /**
     * Chooses the magnifier's vertical shift in handleTouch: 1 uses brushView.offsetY, 2 uses
     * verticalOffset.
     */
    public int eraseMode = 1;
    /**
     * Brush diameter in screen pixels, 20 to 120 from widthSeekBar as progress + 20.
     */
    public float brushSize = 70;
    public int toolMode = 1; // 1 - erase brush, 2 - pattern, 3 - replace color, 4 - auto select, 7 - path clip

    /**
     * Move events counted in the current stroke, capped at maxTouchCount by continueStroke.
     */
    public int touchCount = 0;
    public int maxTouchCount = 20;
    /**
     * 0 when idle, 1 while a one-finger stroke is drawing, 5 while the gesture is passed to
     * drawingView for pan and zoom; undo, redo and share return early unless it is 0.
     */
    public int touchState = 0;

    /**
     * Vertical distance in screen pixels between finger and brush, 0 to 350 from either offset
     * bar; beginStroke and continueStroke subtract it from the touch y.
     */
    public int offsetValue = 250;
    /**
     * Brush width in image pixels, computed in beginStroke as brushSize / zoom and filed with each
     * step.
     */
    public int strokeWidth;
    /**
     * Edge softness passed to BlurMaskFilter, set by smoothSeekBar; each history entry keeps the
     * radius it was drawn with.
     */
    public float blurRadius = 1f;

    /**
     * Starting point for every redraw; history entries are replayed on top of it, and
     * replayHistory bakes the oldest entry into it.
     */
    public Bitmap baseBitmap;
    /**
     * The picture as received, at full resolution; after fitSourceToView, tileBitmap refers to
     * this same object.
     */
    public Bitmap sourceBitmap;
    /**
     * Shader source for the pattern brush and colour source for undoPixelChanges, so it must hold
     * the unedited picture.
     */
    public Bitmap tileBitmap;

    /**
     * Largest per-channel RGB difference isColorSimilar treats as the same colour; the threshold
     * bar overwrites it, and a mode 4 tap reads the bar.
     */
    public int tolerance = 50;

    // Custom Code Parameters
    public static final int BRUSH_TYPE = 1;
    /**
     * Type tags kept in typeHistory: commitStroke maps toolMode 1 to BRUSH_TYPE, 2 to PHOTO_TYPE,
     * 3 and 4 to REMOVE_TOOL and 7 to EASY_BG_ERASER, and redrawAll and replayHistory branch on
     * them to decide how an entry is drawn.
     */
    public static final int PHOTO_TYPE = 2;
    public static final int REMOVE_TOOL = 6;
    public static final int EASY_BG_ERASER = 7;

    public int startX; // start point of a path clip stroke
    public int startY; // start point of a path clip stroke
    /**
     * Name of the private app file that saveBitmapToStorage writes and loadEditedBitmap reads.
     */
    private final static String BITMAP_EDITED = "BITMAP_EDITED";
    /**
     * When true, loadSourceImage starts from the saved file instead of the source picture.
     */
    public boolean fromStorage;

    public Uri imageUri;
    /**
     * Set only from a gallery pick; shareImage shares the result when it is non-null and hands it
     * to EraserSaveRunnable otherwise.
     */
    public String imagePath;

    public int buttonMargin = 0;

    /**
     * Undo depth; once the lists hold this many steps, commitStroke folds the oldest one into
     * baseBitmap.
     */
    public int maxHistorySize = 10;
    /**
     * sizeHistory, blurHistory, typeHistory, pathHistory and pointHistory are the parallel undo
     * lists; the redo lists below mirror them for undone steps and must move in step with them.
     */
    public Vector<Integer> sizeHistory = new Vector<>();
    public Vector<Float> blurHistory = new Vector<>();
    public float touchX = 0, touchY = 0;
    public Vector<Integer> typeHistory = new Vector<>();


    /**
     * Set by setPanMode; while true every touch goes to drawingView and nothing is drawn.
     */
    public boolean touchLocked = false;
    public SeekBar offsetSeekBar = null;
    public SeekBar lassoSeekBar = null;
    public ArrayList<Path> pathHistory = new ArrayList<Path>();
    public Vector<Integer> redoSizeHistory = new Vector<>();
    public Vector<Float> redoBlurHistory = new Vector<>();
    public Vector<Integer> redoTypeHistory = new Vector<>();
    public ArrayList<Path> redoPaths = new ArrayList<Path>();
    public ArrayList<Vector<Point>> redoPoints = new ArrayList<Vector<Point>>();
    /**
     * The stroke being drawn, in image pixels; commitStroke moves it into pathHistory and starts a
     * new one.
     */
    public Path currentPath;
    public ArrayList<Vector<Point>> pointHistory = new ArrayList<Vector<Point>>();
    /**
     * Pixels cleared by the colour tools for the step in progress; they are filed as a REMOVE_TOOL
     * entry and replayed pixel by pixel.
     */
    public Vector<Point> currentPoints;
    public SeekBar thresholdSeekBar = null;
    public SeekBar widthSeekBar = null;

    /**
     * True once the current stroke reached inside the image or a fill cleared pixels; a stroke
     * that never sets it is not filed.
     */
    public boolean hasStroke;
    /**
     * Selects the source-resolution branch of prepareSaveBitmap; loadSourceImage and
     * fitSourceToView set it false.
     */
    public boolean hasMask;
    /**
     * Set after maxTouchCount moves so that a second finger landing later keeps drawing instead of
     * switching to pan.
     */
    public boolean forceDraw;
    public TextView offsetText;
    /**
     * Image pixel a colour tool was tapped at; the delayed fill and the threshold bar read the
     * seed colour from it.
     */
    public int seedX;
    public int seedY;
    public boolean floodFillPending;
    /**
     * True while a colour-removal result can still be rerun with a new tolerance by moving the
     * threshold bar.
     */
    public boolean hasPendingFill;
    public boolean saveInProgress;
    /**
     * Square magnifier shown during moves when magnifierCheck is ticked and moved aside when the
     * finger nears it.
     */
    public RelativeLayout magnifierContainer;
    public ImageView magnifierImage, strokeImage;
    public CheckBox magnifierCheck;
    /**
     * The image shareImage shares or saves, built by prepareSaveBitmap and recycled in onDestroy.
     */
    public Bitmap resultBitmap;
    public LinearLayout bottomBar, bottomBarSecond;

    //AdBanner

    public LinearLayout bannerBottom;
    public AdView adView;
    public int count = 0;

    /**
     * Shifts the brush circle by the change in offset rather than setting its position, so it
     * stays the same distance from the finger: going from 250 to 300 adds 50 to centerY.
     */
    public void updateBrushOffset() {
        float oldValue = brushView.offsetY;
        brushView.offsetY = offsetValue;
        float difference = brushView.offsetY - oldValue;
        brushView.centerY = brushView.centerY + difference;
        brushView.invalidate();
    }

    /**
     * The radius is half the diameter, so brushSize 70 draws a 35 pixel radius.
     */
    public void syncBrushSize() {
        brushView.circleRadius = brushSize / 2;
        brushView.invalidate();
    }

    /**
     * Locks drawing and gives the brush no shape, so handleTouch sends every event to drawingView.
     */
    public void setPanMode() {
        touchLocked = true;
        brushView.setMode(brushView.modeNone);
        brushView.invalidate();
    }

    /**
     * Files the stroke in progress as one undo step. pointHistory, pathHistory, typeHistory,
     * sizeHistory and blurHistory are parallel lists, and entry i in each describes the same step,
     * so every add and remove must touch all five together.
     */
    public final void commitStroke() {
        // Too many undo states
        if (pathHistory.size() >= maxHistorySize) {
            // The oldest step is drawn permanently into baseBitmap before it leaves the lists, so
            // redraws that start from baseBitmap still show it. With maxHistorySize 10, filing an
            // eleventh step bakes step 0, removes it and ends with 10 entries again.
            replayHistory();
            pointHistory.remove(0);
            pathHistory.remove(0);
            typeHistory.remove(0);
            sizeHistory.remove(0);
            blurHistory.remove(0);
        }
        // The first step filed into an empty history turns undo on and redo off.
        if (pathHistory.size() == 0) {
            undoBtn.setEnabled(true);
            redoBtn.setEnabled(false);
        }
        if (toolMode == 1) {
            typeHistory.add(BRUSH_TYPE);
        } else if (toolMode == 2) {
            typeHistory.add(PHOTO_TYPE);
        } else if (toolMode == 4 || toolMode == 3) {
            typeHistory.add(REMOVE_TOOL);
        } else if (toolMode == 7) {
            typeHistory.add(EASY_BG_ERASER);
        }
        sizeHistory.add(strokeWidth);
        // The smoothing the preview drew with, so a replay draws the same soft edge.
        blurHistory.add(blurRadius);

        // The Path object itself goes into the history and a new one takes its place rather than
        // being reset, because the list still refers to it.
        pathHistory.add(currentPath);
        currentPath = new Path();
        pointHistory.add(currentPoints);
        currentPoints = new Vector<>();
    }

    /**
     * Runs the connected fill 100 ms later on the main thread, with the window ignoring touches
     * and the threshold bar disabled meanwhile, so no stroke or tolerance change reaches
     * editedBitmap during the fill.
     */
    @SuppressLint("WrongConstant")
    public final void startFloodFill() {
        thresholdContainer.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // The seed colour is read when the runnable runs; if that pixel is already
                // transparent, nothing is filled.
                int colorToReplace = editedBitmap.getPixel(seedX, seedY);
                if (colorToReplace != Color.TRANSPARENT) {
                    hasStroke = true;
                    floodFillRegion(editedBitmap, new Point(seedX, seedY), colorToReplace, Color.TRANSPARENT);
                    // A fill that cleared no pixel leaves currentPoints empty and is marked as no
                    // stroke.
                    if (currentPoints.size() == 0) {
                        hasStroke = false;
                    }
                    // floodFill sets hasPendingFill before scheduling this, so the cleared pixels
                    // are filed as a REMOVE_TOOL step; the redo lists are dropped only when
                    // history is non-empty.
                    if (hasPendingFill) {
                        Log.e("come from", "found handler");
                        if (pathHistory.size() > 0) {
                            clearRedoHistory();
                        }
                        Log.e("come from", "apply replace3");
                        commitStroke();

                    } else {
                        redrawAll(true);
                    }
                }
                hasPendingFill = false;
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                thresholdSeekBar.setEnabled(true);
                // Rebuilds editedBitmap from baseBitmap and history and refreshes the view; the
                // filled pixels come back through the newly filed REMOVE_TOOL step.
                redrawAll(false);
            }
        }, 100);
    }


    /**
     * Applies a traced lasso: pixels outside currentPath are cleared and those inside keep their
     * colour.
     */
    public final void redrawCurrentPath() {
        // A copy holds the pixels, because drawCanvas draws into editedBitmap itself and the clear
        // below would otherwise lose them.
        Bitmap editedCopy = editedBitmap.copy(editedBitmap.getConfig(), true);
        Canvas tempCanvas = new Canvas(editedCopy);
        tempCanvas.drawBitmap(editedBitmap, 0, 0, null);

        // Keep the canvas transparent. Show results as they are drawn
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        // A default Paint fills the area enclosed by the path in opaque black, which becomes the
        // keep mask.
        drawCanvas.drawPath(currentPath, tempPaint);

        // Clip painting to area within drawing path
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN draws the copy only where the mask has alpha, so a loop traced around a subject
        // keeps the subject and clears the rest.
        drawCanvas.drawBitmap(editedCopy, 0, 0, tempPaint);
        drawingView.invalidate();
    }

    /**
     * Draws the whole current path, not just its newest segment, into editedBitmap after each
     * move; commitStroke or redrawAll later takes over the stroke.
     */
    public final void drawStrokePreview() {
        Paint tempPaint = new Paint();
        BlurMaskFilter blur = new BlurMaskFilter(blurRadius, Blur.NORMAL);
        tempPaint.setMaskFilter(blur);
        if (toolMode == 1) {
            tempPaint.setStrokeWidth(strokeWidth);
            // SRC writes the transparent paint colour over the pixels instead of blending with
            // them, so a mode 1 stroke erases.
            tempPaint.setColor(Color.TRANSPARENT);
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setAntiAlias(true);
            tempPaint.setStrokeJoin(Paint.Join.ROUND);
            tempPaint.setStrokeCap(Paint.Cap.ROUND);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (toolMode == 2) {
            tempPaint.setStrokeWidth(strokeWidth);
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setAntiAlias(true);
            tempPaint.setStrokeJoin(Paint.Join.ROUND);
            tempPaint.setStrokeCap(Paint.Cap.ROUND);
            // Mode 2 paints with the unedited picture as shader, so the stroke brings back the
            // original pixels at the same positions; REPEAT only affects areas past the bitmap's
            // edges.
            BitmapShader bmShader = new BitmapShader(tileBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tempPaint.setColor(Color.WHITE);
            tempPaint.setShader(bmShader);
        }
        drawCanvas.drawPath(currentPath, tempPaint);
        drawingView.invalidate();
    }

    /**
     * Leaving pattern mode sets toolMode before redrawAll, so the redraw leaves out the green
     * overlay that enterPatternMode painted into editedBitmap.
     */
    public void resetToEraseMode() {
        createBrushPreview((int) brushSize, BRUSH_TYPE);
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        if (toolMode == 2) {
            toolMode = 1;
            if (pathHistory.size() > 0) {
                redrawAll(false);
            }
        }
        touchLocked = false;
        toolMode = 1;
        brushView.setMode(brushView.modeCircle);
        brushView.invalidate();
    }


    /**
     * Returns null when the file is missing or unreadable; loadSourceImage then falls back to the
     * source picture.
     */
    public Bitmap loadEditedBitmap() {
        System.out.println("dhaka gatBmEditedfromInternalStorage");
        try {
            FileInputStream is = this.openFileInput(BITMAP_EDITED);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
        }
        return null;
    }

    public void saveBitmapToStorage(Bitmap finalBitmap) {
        System.out.println("dhaka saveBitmapToInternalStorage");
        try {
            FileOutputStream out = this.openFileOutput(BITMAP_EDITED, Context.MODE_PRIVATE);
            // PNG keeps the alpha the erasers wrote; the quality value is ignored for this
            // lossless format.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("dhaka FileNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("dhaka IOException");
        }
    }

    /**
     * Used as the offset subtracted from a touch before dividing by getCurrentZoom to reach image
     * pixels.
     */
    public PointF getImageTransform() {
        return drawingView.getTransform();
    }

    public float getCurrentZoom() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Must run before layoutButtons and bindClickListeners, which use the views found here; the
     * threshold and lasso panels start hidden.
     */
    @SuppressLint("WrongConstant")
    public void bindViews() {
        mainLayout = findViewById(R.id.mainLayOut);
        widthContainer = findViewById(R.id.widthcontainer);
        thresholdContainer = findViewById(R.id.thresholdcontainer);
        lassoContainer =  findViewById(R.id.lassocontainer);
        thresholdContainer.setVisibility(View.GONE);
        lassoContainer.setVisibility(View.GONE);
        drawingView =  findViewById(R.id.drawingImageView);
        brushView =  findViewById(R.id.brushContainingView);
        bottomBar = findViewById(R.id.bottomBar);
        bottomBarSecond = findViewById(R.id.bottomBar1);
        imageContainer = findViewById(R.id.imageViewContainer);
        resetBtn =  findViewById(R.id.resetBtn);
        shareBtn =  findViewById(R.id.shareBtn);
        undoBtn =  findViewById(R.id.undoBtn);
        redoBtn =  findViewById(R.id.redoBtn);
        eraseBtn =  findViewById(R.id.eraseBtn);
        zoomBtn =  findViewById(R.id.zoomBtn);
        lassoSeekBar =  findViewById(R.id.lassoSeekBar);
        lassoSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar) );

        offsetSeekBar =  findViewById(R.id.offsetSeekBar);
        offsetSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar) );
        smoothSeekBar = findViewById(R.id.smoothSeekBar);
        smoothSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar) );
        widthSeekBar = findViewById(R.id.widthSeekBar);
        widthSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar) );
        thresholdSeekBar =  findViewById(R.id.thresholdSeekBar);
        thresholdSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar) );
        offsetText =  findViewById(R.id.ofsetText);
    }

    /**
     * onCreate loads and shows the banner when this returns true and hides its container
     * otherwise.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Switches to path-clip mode with the stroke-outline brush; setPan(false) and touchLocked
     * false let single-finger touches draw again.
     */
    @SuppressLint("WrongConstant")
    public void enterLassoMode() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        // The mode is changed before redrawAll so the redraw drops the pattern overlay.
        if (toolMode == 2) {
            toolMode = EASY_BG_ERASER;
            redrawAll(false);
        }
        drawingView.setPan(false);
        touchLocked = false;
        toolMode = EASY_BG_ERASER;
        brushView.setMode(brushView.modeStroke);
        brushView.invalidate();
    }

    /**
     * Adds a 50 dp banner to banner_container and starts loading it; the listener's callbacks do
     * nothing.
     */
    public final void loadBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                //Do Nothing
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //Do Nothing
            }

            @Override
            public void onAdClicked(Ad ad) {
                //Do Nothing
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //Do Nothing
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * Builds resultBitmap. With hasMask, the erased areas are cut from the full-size source: the
     * mask is opaque exactly where editedBitmap is transparent, and DST_OUT removes those areas
     * from the source. Without it, resultBitmap is a mutable copy of editedBitmap.
     */
    public final void prepareSaveBitmap() {
        if (hasMask) {
            Bitmap sourceMask = createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(sourceMask);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // editedRect and sourceRect scale editedBitmap to the source size when the two differ.
            Rect editedRect = new Rect(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
            Rect sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // Starts from a white sheet; DST_OUT then clears it wherever editedBitmap is opaque,
            // so what stays white is the erased area.
            canvas.drawRect(sourceRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(editedBitmap, editedRect, sourceRect, paint);

            resultBitmap = createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas targetCanvas = new Canvas(resultBitmap);
            targetCanvas.drawBitmap(sourceBitmap, 0, 0, null);
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT removes source pixels wherever the mask is opaque.
            targetCanvas.drawBitmap(sourceMask, 0, 0, maskPaint);

        } else {
            resultBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                // capture returning
                if (sourceBitmap != null) {
                    // The old picture is recycled before it is replaced, so its pixel memory is
                    // released right away.
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                sourceBitmap = (Bitmap) data.getExtras().get("data");
                fromStorage = false;
                loadSourceImage();
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // gallery returning
                imageUri = data.getData();
                // The path is kept for shareImage; the picture itself is decoded through the Uri.
                imagePath = getRealPathFromUri(this, imageUri);
                try {
                    if (sourceBitmap != null) {
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                    }
                    if (tileBitmap != null) {
                        tileBitmap.recycle();
                        tileBitmap = null;
                    }
                    if (editedBitmap != null) {
                        editedBitmap.recycle();
                        editedBitmap = null;
                    }
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    sourceBitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    System.out.println("dhaka before setBitMap");
                    Matrix matrix = new Matrix();
                    // Rotates by the orientation stored with the image. The value is 0, no turn,
                    // when the query returns no row.
                    int orientation = getImageOrientation(getBaseContext(), data.getData());
                    matrix.postRotate(orientation);
                    // createBitmap with the rotation matrix returns a new, filtered bitmap, and
                    // for 90 or 270 degrees its width and height swap.
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

                    fromStorage = false;
                    loadSourceImage();
                } catch (IOException e) {
                    System.out.println("dhaka before FileNotFoundException");
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser1);
        try {
            bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom);
          if (isNetworkAvailable()) {
                loadBannerAd();//Check internet connection for showing Ad
                bannerBottom.setVisibility(View.VISIBLE);
            } else {
                bannerBottom.setVisibility(View.GONE);
            }
            touchLocked = false;
            magnifierImage = findViewById(R.id.imageMag);
            magnifierContainer =  findViewById(R.id.relMag);
            strokeImage =  findViewById(R.id.imageStroke);
            magnifierCheck =  findViewById(R.id.checkbox);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The setup order matters: paths exist before any touch, bindViews finds the views
            // that layoutButtons sizes, and layoutButtons sets screenWidth and containerHeight
            // before loadSourceImage reads them through fitSourceToView.
            initPaths();
            bindViews();
            layoutButtons();
            bindClickListeners();

            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            // The image comes from Splash.capturedBitmap. The whole setup sits in one try block,
            // so a missing image shows a toast and closes the screen instead of continuing.
            sourceBitmap = Splash.capturedBitmap;
            Log.e("hey",sourceBitmap.getHeight()+"::"+sourceBitmap.getWidth());

            fromStorage = false;
            loadSourceImage();
            // Starts the brush in the middle of the screen.
            setBrushPosition(screenSize.x / 2, screenSize.y / 2);
            drawingView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for every event, DOWN included, keeps the later MOVE and UP
                    // events of the gesture coming to this listener.
                    handleTouch(v, event);
                    return true;
                }
            });

            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            smoothSeekBar.setMax(99);
            smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 0 to 4 gives radius 1, because BlurMaskFilter needs a radius above
                    // zero; from 5 up the radius is a tenth of the progress, so 30 gives 3.0 and
                    // 99 gives 9.9.
                    if (progress < 5) {
                        blurRadius = 1;
                    } else {
                        blurRadius= (float) (progress * .1);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            widthSeekBar.setMax(100);
            // The bar holds brushSize - 20, so the default 70 starts it at 50 of 100.
            widthSeekBar.setProgress((int) (brushSize - 20));
            createBrushPreview((int) brushSize, BRUSH_TYPE);
            widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps the bar's 0 to 100 onto a 20 to 120 pixel diameter.
                    brushSize = progress + 20f;
                    // The circle brush gets a circle preview of the new size, and the stroke brush
                    // of path-clip mode gets the fixed crosshair; in pattern mode only the circle
                    // brush is resized.
                    if (toolMode != 2) {
                        if (brushView.mode == brushView.modeCircle) {
                            syncBrushSize();
                            createBrushPreview((int) brushSize, BRUSH_TYPE);
                        } else if (brushView.mode == brushView.modeStroke) {
                            syncBrushSize();
                            createBrushPreview((int) brushSize, 2);
                        }
                    } else {
                        if (brushView.mode == brushView.modeCircle) {
                            syncBrushSize();
                            createBrushPreview((int) brushSize, BRUSH_TYPE);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            offsetSeekBar.setMax(350);
            // Starts at offsetValue, 250 of 350.
            offsetSeekBar.setProgress(offsetValue);
            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Either direction stores the new value and moves the brush by the difference;
                    // an unchanged value does nothing.
                    if (progress > offsetValue) {
                        offsetValue = progress;
                        updateBrushOffset();
                    } else if (progress < offsetValue) {
                        offsetValue = progress;
                        updateBrushOffset();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            lassoSeekBar.setMax(350);
            lassoSeekBar.setProgress(offsetValue);
            lassoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress > offsetValue) {
                        offsetValue = progress;
                        updateBrushOffset();
                    } else if (progress < offsetValue) {
                        offsetValue = progress;
                        updateBrushOffset();
                    }
                    // Shows the offset divided by 5.3 and negated, with double arithmetic: 250
                    // shows y:-47.16981132075472, beside a fixed x label.
                    offsetText.setText("x:66.7 y:" + (-offsetValue / 5.3));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The tolerance is the largest per-channel RGB difference isColorSimilar accepts, from
            // 0 to 50. It starts at 25, and a tap in auto mode fills with what the bar shows.
            thresholdSeekBar.setMax(50);
            thresholdSeekBar.setProgress(25);
            thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @SuppressLint("WrongConstant")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A pending colour removal is rerun with the new tolerance: history is
                    // replayed into editedBitmap without a refresh, then every pixel similar to
                    // the seed colour is cleared across the whole image, adding the pixels to
                    // currentPoints.
                    tolerance = progress;
                    if (hasPendingFill) {
                        // The window ignores touches and the bar is disabled until the delayed
                        // rerun ends.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        thresholdSeekBar.setEnabled(false);
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                int colorToReplace = editedBitmap.getPixel(seedX, seedY);
                                if (colorToReplace != Color.TRANSPARENT) {
                                    redrawAll(true);
                                    replaceColor(editedBitmap, colorToReplace, Color.TRANSPARENT);
                                }
                                hasPendingFill = false;
                                getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                thresholdSeekBar.setEnabled(true);
                            }
                        }, 100);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } catch (Exception e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
            // A half-built screen would crash on the next touch, so it is closed.
            finish();
        }

    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, yet the fields below are still usable, since the activity
        // object stays alive until this method returns.
        super.onDestroy();
        System.out.println("dhaka:onDestroy");
        // Redraws the full history into editedBitmap before saving, and saves before anything is
        // recycled. Reversing that order would write out a recycled bitmap. A screen closed before
        // its image was loaded has nothing to save.
        if (drawCanvas != null) {
            redrawAll(true);
            saveBitmapToStorage(editedBitmap);
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (tileBitmap != null) {
            tileBitmap.recycle();
            tileBitmap = null;
        }
        if (editedBitmap != null) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("dhaka:onSaveInstanceState");
    }


    @Override
    public void onStop() {
        super.onStop();
        System.out.println("dhaka:onStop");
    }

    @SuppressLint("WrongConstant")
    public void enterPatternMode() {
        if (toolMode != 2) {
            // A copy is needed because drawCanvas draws into editedBitmap and the next two draws
            // overwrite it.
            Bitmap editedCopy = editedBitmap.copy(editedBitmap.getConfig(), false);
            drawCanvas.drawBitmap(tileBitmap, 0, 0, null);
            drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
            drawCanvas.drawBitmap(editedCopy, 0, 0, null);
        }
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        drawingView.setPan(false);
        touchLocked = false;
        toolMode = 2;
        brushView.setMode(brushView.modeCircle);
        brushView.invalidate();
    }

    /**
     * Moves the newest redo step back onto the end of the history lists. All five lists are popped
     * at the same index to stay aligned. Nothing happens while a touch gesture is in progress
     * (touchState not 0).
     */
    public void redo() {
        if (touchState != 0) {
            System.out.println("redoBtnClicked return");
            return;
        }
        hasPendingFill = false;
        int pathCount = redoPaths.size();
        if (pathCount != 0) {
            // Taking back the last redo step turns redo off.
            if (pathCount == 1) {
                redoBtn.setEnabled(false);
            }
            pointHistory.add(redoPoints.remove(pathCount - 1));
            pathHistory.add(redoPaths.remove(pathCount - 1));
            typeHistory.add(redoTypeHistory.remove(pathCount - 1));
            sizeHistory.add(redoSizeHistory.remove(pathCount - 1));
            blurHistory.add(redoBlurHistory.remove(pathCount - 1));
            if (!undoBtn.isEnabled()) {
                undoBtn.setEnabled(true);
            }
            // Redraws from baseBitmap so the restored step is applied in its place in the order.
            redrawAll(false);
        }
    }

    /**
     * Empties every history and redo list together, which keeps their indexes aligned, and turns
     * both buttons off.
     */
    public void clearHistory() {
        undoBtn.setEnabled(false);
        redoBtn.setEnabled(false);
        pointHistory.clear();
        redoPoints.clear();
        pathHistory.clear();
        sizeHistory.clear();
        blurHistory.clear();
        typeHistory.clear();
        redoPaths.clear();
        redoSizeHistory.clear();
        redoBlurHistory.clear();
        redoTypeHistory.clear();
    }

    /**
     * Called when a new step starts, as the undone steps no longer follow the current state.
     */
    public void clearRedoHistory() {
        redoBtn.setEnabled(false);
        redoPoints.clear();
        redoPaths.clear();
        redoSizeHistory.clear();
        redoBlurHistory.clear();
        redoTypeHistory.clear();
    }

    /**
     * Rebuilds all working bitmaps from sourceBitmap. The old ones are recycled before new ones
     * are made, except sourceBitmap itself, which tileBitmap may be and which every reload needs.
     * baseBitmap is the fixed start point, editedBitmap is what is shown and drawn on through
     * drawCanvas, and tileBitmap is the original used by the pattern brush and the pixel restore.
     */
    public void loadSourceImage() {
        // load and fit the selected image to the current view
        hasMask = false;
        // tileBitmap may be sourceBitmap itself, which is still needed, so it is recycled only
        // when it is a separate bitmap.
        if (tileBitmap != null && tileBitmap != sourceBitmap) {
            tileBitmap.recycle();
            tileBitmap = null;
        }
        if (editedBitmap != null) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
        drawCanvas = null;
        // fitSourceToView returns sourceBitmap, so after this tileBitmap and sourceBitmap are the
        // same object.
        tileBitmap = fitSourceToView(true);
        if (fromStorage) {
            Bitmap image = loadEditedBitmap();
            if (image != null) {
                // copy(ARGB_8888, true) gives a mutable baseBitmap, which replayHistory needs when
                // it draws and sets pixels in it.
                baseBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
                image.recycle();
            } else {
                baseBitmap = tileBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            baseBitmap = tileBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // A blank ARGB_8888 bitmap the size of baseBitmap, with baseBitmap drawn in; the format
        // keeps the alpha the erasers write.
        editedBitmap = createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(editedBitmap);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(editedBitmap);
        // A new picture starts with empty undo and redo lists and the erase brush.
        clearHistory();
        resetToEraseMode();
    }

    @SuppressLint("WrongViewCast")
    public void bindClickListeners() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });

        findViewById(R.id.lin_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });

        findViewById(R.id.lin_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });

        findViewById(R.id.lin_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In storage mode, reset reloads the saved file when it exists; otherwise it saves
                // a copy of the source picture, leaves storage mode and rebuilds from the source.
                if (fromStorage) {
                    Bitmap image = loadEditedBitmap();
                    if (image != null) {
                        baseBitmap = image;
                        loadSourceImage();
                    } else {
                        baseBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), false);
                        fromStorage = false;
                        saveBitmapToStorage(baseBitmap);
                        loadSourceImage();
                    }
                } else {
                    // Outside storage mode, a copy of the unedited tileBitmap is written to the
                    // private file and storage mode is turned on, so loadSourceImage rebuilds from
                    // that saved original with empty history; later resets take the storage branch
                    // above.
                    if (editedBitmap == null) {
                        fromStorage = true;
                        loadEditedBitmap();
                    }
                    baseBitmap = createBitmap(sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas baseCanvasOriginal = new Canvas(baseBitmap);
                    if (editedBitmap != null) {
                        baseCanvasOriginal.drawBitmap(editedBitmap, 0, 0, null);
                    }
                    drawCanvas = new Canvas(baseBitmap);
                    drawCanvas.drawBitmap(editedBitmap, 0, 0, null);
                    baseBitmap = tileBitmap.copy(tileBitmap.getConfig(), false);
                    fromStorage = true;
                    clearHistory();
                    saveBitmapToStorage(baseBitmap);
                    loadSourceImage();
                }
            }
        });

        findViewById(R.id.lin_eraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToEraseMode();
            }
        });

        autoBtn = findViewById(R.id.auto);
        autoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterAutoMode();
            }
        });

        lassoBtn =  findViewById(R.id.lasso);
        lassoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Performs the same switch as enterLassoMode: path-clip mode with the stroke-outline
        // brush.
        findViewById(R.id.lin_zoom).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                widthContainer.setVisibility(View.VISIBLE);
                thresholdContainer.setVisibility(View.GONE);
                if (toolMode == 2) {
                    toolMode = EASY_BG_ERASER;
                    redrawAll(false);
                }
                drawingView.setPan(false);
                touchLocked = false;
                toolMode = EASY_BG_ERASER;
                brushView.setMode(brushView.modeStroke);
                brushView.invalidate();
            }
        });

        findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    // isFinishing keeps the picker from opening on a closing activity;
                    // onColorSelected applies the colour to the background when the dialog's tag
                    // is 1.
                    ColorPickerFragment.showPicker(ActivityEraser.this, 1);
                }
            }
        });

    }

    public void layoutButtons() {
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        density = (int) getResources().getDisplayMetrics().density;
        // With density 3 the offset is 198 pixels.
        verticalOffset = 66 * density;
        screenWidth = screenSize.x;
        containerHeight = imageContainer.getLayoutParams().height;
        // 105 dp is set aside and the rest split between the width and offset bars: a 1080 pixel
        // screen at density 3 gives (1080 - 315) / 2 = 382 pixels each.
        int buttonWithSmoothBar = 50 * density + 55 * density;
        int buttonWidth = (screenSize.x - buttonWithSmoothBar) / 2;
        ((LinearLayout.LayoutParams) widthSeekBar.getLayoutParams()).width = (buttonWidth);

        ((LinearLayout.LayoutParams) offsetSeekBar.getLayoutParams(
        )).width = (buttonWidth);
        // 80 dp narrower than the screen, capped at 350 dp: 1440 pixels at density 2 gives 1280,
        // which is 640 dp, so it becomes 700.
        int thresholdSeekBarWidth = screenSize.x - 80 * density;
        if (thresholdSeekBarWidth / density > 350) {
            thresholdSeekBarWidth = 350 * density;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thresholdSeekBar.getLayoutParams();
        params.width = thresholdSeekBarWidth;
        thresholdSeekBar.setLayoutParams(params);

        LinearLayout.LayoutParams paramsReset = (LinearLayout.LayoutParams) resetBtn.getLayoutParams();
        // Reset, undo, redo and share get a sixth of the width each and erase and zoom a fifth:
        // 180 and 216 pixels on a 1080 pixel screen with buttonMargin 0.
        paramsReset.width = (screenSize.x / 6 - buttonMargin);
        resetBtn.setLayoutParams(paramsReset);

        LinearLayout.LayoutParams paramsUndo = (LinearLayout.LayoutParams) undoBtn.getLayoutParams();
        paramsUndo.width = (screenSize.x / 6 - buttonMargin);
        undoBtn.setLayoutParams(paramsUndo);

        LinearLayout.LayoutParams paramsRedo = (LinearLayout.LayoutParams) redoBtn.getLayoutParams();
        paramsRedo.width = screenSize.x / 6 - buttonMargin;
        redoBtn.setLayoutParams(paramsRedo);

        LinearLayout.LayoutParams paramsShare = (LinearLayout.LayoutParams) shareBtn.getLayoutParams();
        paramsShare.width = screenSize.x / 6 - buttonMargin;
        shareBtn.setLayoutParams(paramsShare);

        LinearLayout.LayoutParams paramsErase = (LinearLayout.LayoutParams) eraseBtn.getLayoutParams();
        paramsErase.width = screenSize.x / 5;
        eraseBtn.setLayoutParams(paramsErase);

        LinearLayout.LayoutParams paramsZoom = (LinearLayout.LayoutParams) zoomBtn.getLayoutParams();
        paramsZoom.width = screenSize.x / 5;
        zoomBtn.setLayoutParams(paramsZoom);
    }


    public void shareImage() {
        // Ignored while a gesture is in progress, when editedBitmap may still hold an unfiled
        // stroke preview.
        if (touchState != 0) {
            System.out.println("shareBtnClicked return");
            return;
        }
        // In pattern mode editedBitmap carries the green overlay, so history is replayed without
        // it, the result captured, and the overlay drawn back for the screen.
        if (toolMode == 2) {
            redrawAll(true);
            prepareSaveBitmap();
            Bitmap editedCopy = editedBitmap.copy(editedBitmap.getConfig(), false);
            drawCanvas.drawBitmap(tileBitmap, 0, 0, null);
            drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
            drawCanvas.drawBitmap(editedCopy, 0, 0, null);
        } else {
            prepareSaveBitmap();
        }
        saveInProgress = false;

        LoadingDialog.Builder alertDialog = new LoadingDialog.Builder(ActivityEraser.this);
        alertDialog.setTitle("Please Wait");
        alertDialog.setContent("Image is saving");
        alertDialog.setProgress(true, 0);

        final LoadingDialog alert = alertDialog.build();
        alert.show();

        final Handler mHandler = new Handler();
        // Runs after 100 ms so the loading dialog is on screen first. Sharing happens only when
        // both a result and an image path exist; otherwise the result goes on to the feather
        // screen. The dialog is dismissed either way. The edited result, not the picked
        // original, is shared: it is written to app storage and handed on through the
        // FileProvider with a read grant.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (resultBitmap != null && imagePath == null) {
                    new EraserSaveRunnable(ActivityEraser.this, alert).run();
                }
                if (resultBitmap != null && imagePath != null) {
                    // A fixed name in the app's files directory, so each share overwrites the
                    // previous file; getUriForFile needs this directory and authority declared for
                    // the FileProvider.
                    File sharedFile = new File(getFilesDir(), "shared.png");
                    try {
                        FileOutputStream out = new FileOutputStream(sharedFile);
                        resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Uri newUri = FileProvider.getUriForFile(ActivityEraser.this, getPackageName() + ".my.package.name.provider", sharedFile);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);

                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this photo I edited with #" + getResources().getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);

                    startActivity(Intent.createChooser(shareIntent, "Share Photo Via:"));
                    alert.dismiss();
                }
                alert.dismiss();
                saveInProgress = false;
            }
        }, 100);
    }

    @SuppressLint("WrongConstant")
    public void enterAutoMode() {
        // Entering from another mode clears hasPendingFill, so the threshold bar no longer reruns
        // an earlier colour removal; selecting auto mode again keeps it.
        if (toolMode != 4) {
            hasPendingFill = false;
        }
        // The width bar is swapped for the threshold bar and the brush becomes a crosshair for
        // picking a seed.
        widthContainer.setVisibility(View.GONE);
        thresholdContainer.setVisibility(View.VISIBLE);
        if (toolMode == 2) {
            toolMode = 4;
            redrawAll(false);
        }
        brushView.setMode(brushView.modeCross);
        toolMode = 4;
        drawingView.setPan(false);
        touchLocked = false;
        brushView.invalidate();
    }

    /**
     * Moves the newest step to the redo lists, at the same index in all five lists, and redraws
     * from baseBitmap. It is ignored during a touch gesture.
     */
    public void undo() {
        if (touchState != 0) {
            System.out.println("undoBtnClicked return");
            return;
        }
        hasPendingFill = false;
        int pathCount = pathHistory.size();
        if (pathCount != 0) {
            // Moving the last step away turns undo off.
            if (pathCount == 1) {
                undoBtn.setEnabled(false);
            }
            redoPoints.add(pointHistory.remove(pathCount - 1));
            redoPaths.add(pathHistory.remove(pathCount - 1));
            redoTypeHistory.add(typeHistory.remove(pathCount - 1));
            redoSizeHistory.add(sizeHistory.remove(pathCount - 1));
            redoBlurHistory.add(blurHistory.remove(pathCount - 1));

            if (!redoBtn.isEnabled()) {
                redoBtn.setEnabled(true);
            }
            // A rebuild from baseBitmap is needed, as pixels erased by the undone step cannot be
            // recovered from editedBitmap.
            redrawAll(false);
        }
    }

    /**
     * Bakes history entry 0 permanently into baseBitmap with the same drawing rules as redrawAll,
     * so commitStroke can drop that entry from the lists; count is 1, so only the oldest entry is
     * applied.
     */
    public void replayHistory() {
        Canvas canvas = new Canvas(baseBitmap);
        int count = 1;

        for (int i = 0; i < count; i++) {
            int brushSize = sizeHistory.get(i);
            int type = typeHistory.get(i);
            Paint paint = new Paint();
            if (type == BRUSH_TYPE) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(brushSize);
                paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), Blur.NORMAL));
                canvas.drawPath(pathHistory.get(i), paint);
            } else if (type == PHOTO_TYPE) {
                paint.setStrokeWidth(brushSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bmShader = new BitmapShader(tileBitmap,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bmShader);
                paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), Blur.NORMAL));
                canvas.drawPath(pathHistory.get(i), paint);
            } else if (type == EASY_BG_ERASER) {
                // A path-clip entry copies the current base, clears it, draws the filled path as a
                // mask and puts the copy back through SRC_IN, keeping only the inside of the path.
                Bitmap editedCopy = baseBitmap.copy(baseBitmap.getConfig(), true);
                Canvas tempCanvas = new Canvas(editedCopy);
                tempCanvas.drawBitmap(baseBitmap, 0, 0, null);
                Canvas lassoCanvas = new Canvas(baseBitmap);
                lassoCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint tempPaint = new Paint();
                tempPaint.setAntiAlias(true);

                lassoCanvas.drawPath(pathHistory.get(i), tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                lassoCanvas.drawBitmap(editedCopy, 0, 0, tempPaint);
            } else if (type == REMOVE_TOOL) {
                // Colour-tool entries clear exactly their recorded pixels, which needs baseBitmap
                // to be mutable for setPixel.
                Vector<Point> points = pointHistory.get(i);
                for (int j = 0; j < points.size(); j++) {
                    Point point = points.get(j);
                    baseBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }

            }
        }
    }

    /**
     * Undoes a colour-removal step by copying each recorded pixel back from tileBitmap and then
     * dropping the step from all five lists. The history must not be empty when it is called.
     */
    public void undoPixelChanges() {
        int pathCount = pathHistory.size() - 1;
        // Only REMOVE_TOOL steps carry a pixel list to restore, so any other newest step is left
        // in place.
        if (typeHistory.get(pathCount) == REMOVE_TOOL) {
            Vector<Point> points = pointHistory.get(pathCount);
            for (int j = 0; j < points.size(); j++) {
                Point point = points.get(j);
                // Each cleared pixel gets its colour back from tileBitmap at the same coordinates,
                // which needs both bitmaps to be the same size.
                editedBitmap.setPixel(point.x, point.y, tileBitmap.getPixel(point.x, point.y));
            }
            pointHistory.remove(pathCount);
            pathHistory.remove(pathCount);
            typeHistory.remove(pathCount);
            sizeHistory.remove(pathCount);
            blurHistory.remove(pathCount);
        }
    }

    /**
     * Gives beginStroke and the colour tools empty containers before the first touch.
     */
    public final void initPaths() {
        currentPath = new Path();
        currentPoints = new Vector<>();
    }

    /**
     * Routes one touch event. One finger draws with the current tool; a second finger before
     * forceDraw, or touchLocked, hands the gesture to drawingView for pan and zoom; lifting the
     * finger files the step.
     */
    public final void handleTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        // Moves the magnifier to the opposite top corner when the finger is near the one it
        // covers. The thresholds are raw view pixels. The magnifier's own layout params are
        // changed, so the touched image view keeps its size.
        if (eventX < 150 && eventY < 500) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magnifierContainer.getLayoutParams();
            params.width = 300;
            params.height = 300;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            magnifierContainer.setLayoutParams(params);
        }
        if (eventX > 500 && eventY < 550) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magnifierContainer.getLayoutParams();
            params.width = 300;
            params.height = 300;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            magnifierContainer.setLayoutParams(params);
        }
        // After maxTouchCount moves forceDraw keeps the stroke drawing even when a second finger
        // lands.
        if (!touchLocked
                && (event.getPointerCount() == 1 || forceDraw)) {
            if (action == MotionEvent.ACTION_DOWN) {
                hasStroke = false;
                drawingView.onTouchEvent(event);
                touchState = 1;
                touchCount = 0;
                forceDraw = false;

                // Stroke tools start their path on DOWN; modes 3 and 4 act only when the finger
                // lifts.
                if (toolMode == 1 || toolMode == 2 || toolMode == EASY_BG_ERASER) {
                    beginStroke((TouchImageView) v, editedBitmap, event.getX(), event.getY());
                }

                // brushView traces the lasso outline in screen coordinates alongside currentPath
                // in image pixels.
                if (toolMode == EASY_BG_ERASER) {
                    brushView.moveTo(event.getX(), event.getY());
                }
                setBrushPosition(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (magnifierCheck.isChecked()) {
                    try {
                        magnifierContainer.setVisibility(View.VISIBLE);

                        v.setDrawingCacheEnabled(true); // *** Enable DrawingCache **
                        v.buildDrawingCache(); // *** Build a Drawing Cache **
                        Bitmap screenShot = v.getDrawingCache();
                        int width = 150;
                        int height = 150;
                        // Crops a 150 by 150 square centred on the previous touch point and
                        // shifted up by the brush or crosshair offset, so the magnifier shows what
                        // lies under the brush. createBitmap throws when the square reaches past
                        // the view's edge; the catch absorbs it and the last image stays.
                        float x = touchX - 75, y = 0;
                        if (eraseMode == 1) {
                            y = touchY - 75 - brushView.offsetY;
                        } else if (eraseMode == 2) {
                            y = touchY - 75 - verticalOffset;
                        }
                        int toOutX = Math.round(x);
                        int toOutY = Math.round(y);

                        Matrix matrix = new Matrix();
                        matrix.postScale(1, 1);
                        Bitmap result = Bitmap.createBitmap(screenShot, toOutX, toOutY, width, height, matrix, true);
                        magnifierImage.setImageBitmap(result);
                        magnifierImage.invalidate();
                        v.destroyDrawingCache();
                        v.setDrawingCacheEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // single touch or reaching multi-touch limit
                if (touchState == 1) {
                    touchX = event.getX();
                    touchY = event.getY();
                    if (toolMode == EASY_BG_ERASER) {
                        brushView.lineTo(event.getX(), event.getY());
                    }
                    setBrushPosition(touchX, touchY);
                    if (toolMode == 1 || toolMode == 2 || toolMode == EASY_BG_ERASER) {
                        continueStroke((TouchImageView) v, editedBitmap, touchX, touchY);
                        // Path clip changes no pixels while moving; only the outline in brushView
                        // is shown.
                        if (toolMode != EASY_BG_ERASER) {
                            drawStrokePreview();
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_POINTER_UP) {
                if (touchState == 1) {
                    // Auto mode fills with the tolerance the bar shows.
                    if (toolMode == 4) {
                        tolerance = thresholdSeekBar.getProgress();
                        floodFill(event.getX(), event.getY());
                    } else if (toolMode == 3) {
                        removeColorAt(event.getX(), event.getY());
                    } else if (toolMode == 1 || toolMode == 2 || toolMode == EASY_BG_ERASER) {
                        // A tap without moves files nothing, because touchCount counts moves, and
                        // hasStroke requires a point inside the image.
                        if (touchCount > 0) {
                            if (toolMode == EASY_BG_ERASER) {
                                brushView.path.reset();
                                brushView.invalidate();
                                if (hasStroke) {
                                    // The lasso result is drawn only now, as a filled mask of the
                                    // traced path.
                                    redrawCurrentPath();
                                }
                            }
                            if (hasStroke) {
                                commitStroke();
                            }
                        }
                    }
                }

                forceDraw = false;
                touchCount = 0;
                touchState = 0;
            }
        } else {
            // Switching to pan mid-stroke drops the unfiled stroke: erase and restore previews
            // already changed editedBitmap, so it is rebuilt from history and the path emptied,
            // while for the lasso only the outline is cleared.
            if (touchCount > 0) {
                if (toolMode == 1 || toolMode == 2) {
                    redrawAll(false);
                    currentPath.reset();
                } else if (toolMode == EASY_BG_ERASER) {
                    brushView.path.reset();
                    brushView.invalidate();
                }
                touchCount = 0;
            }
            drawingView.onTouchEvent(event);
            // touchState 5 keeps undo, redo and share blocked while drawingView handles the
            // gesture.
            touchState = 5;
        }
        // Any lift hides the magnifier and returns to the idle state, after a pan as well as after
        // a stroke.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_POINTER_UP) {
            magnifierContainer.setVisibility(View.GONE);
            touchState = 0;
        }
    }

    /**
     * Static bridge so EraserTouchListener can reach handleTouch.
     */
    public static void forwardTouch(ActivityEraser eraser, View v, MotionEvent event) {
        eraser.handleTouch(v, event);
    }

    /**
     * Reads the file path from the MediaStore DATA column of the first row.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (IllegalArgumentException e) {
            // A provider without a data column gives no file path; the picture is still read
            // through its Uri.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Draws the small brush preview shown in strokeImage: which 1 is a filled red circle of the
     * brush diameter and which 2 a fixed 70 pixel crosshair ring; any other value leaves the
     * preview empty.
     */
    public void createBrushPreview(int brushSize, final int which) {
        Bitmap bitmap = null;
        Paint paint;
        Canvas canvas;
        Matrix matrix;
        switch (which) {
            case BRUSH_TYPE:
                bitmap = createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.argb(200, 255, 0, 0));
               canvas.drawCircle(brushSize / 2, brushSize / 2, brushSize / 2, paint);
                // Screens below the large size class get the circle scaled by two: a 70 pixel
                // brush previews at 140.
                if (!isLargeScreen(getApplicationContext())) {
                    matrix = new Matrix();
                    matrix.postScale(2, 2);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                break;
            case 2:
                // crosshair preview
                brushSize = 70; //preview size
                bitmap = createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                paint = new Paint();
                paint.setColor(Color.argb(200, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setAntiAlias(true);
                // Radius 33 plus half of the 4 pixel stroke reaches 35, the bitmap's edge, so the
                // ring is not clipped.
                canvas.drawCircle(brushSize / 2, brushSize / 2, brushSize / 2 - 2, paint);
                paint.setStrokeWidth(1);
                canvas.drawLine(0, brushSize / 2, brushSize, brushSize / 2, paint);
                canvas.drawLine(brushSize / 2, 0, brushSize / 2, brushSize, paint);
                break;
        }
        strokeImage.setImageBitmap(bitmap);
        strokeImage.invalidate();
    }

    /**
     * Moves the brush centre to the given screen point and resyncs its offset and radius from
     * offsetValue and brushSize.
     */
    public void setBrushPosition(final float x, final float y) {
        brushView.offsetY =
                offsetValue;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.circleRadius = brushSize / 2;
        brushView.invalidate();
    }

    /**
     * Computes the size that fits the picture to the view: landscape pictures take the screen
     * width and the others the container height, so a 4000 by 3000 picture on a 1080 pixel wide
     * screen fits at 1080 by 810. The picture itself is returned unscaled in every case.
     */
    public Bitmap fitSourceToView(boolean maskRectangle) {
        int drawableWidth = sourceBitmap.getWidth();
        int drawableHeight = sourceBitmap.getHeight();
        float newWidth = 0;
        float newHeight = 0;
        if (drawableWidth > drawableHeight) {
            newHeight = screenWidth * (float) drawableHeight / (float) drawableWidth;
            newWidth = screenWidth;
        } else {
            newWidth = containerHeight * (float) drawableWidth / (float) drawableHeight;
            newHeight = containerHeight;
        }
        // Entered only when neither fitted side is larger than the picture, that is when fitting
        // would shrink it.
        if (!(newWidth > drawableWidth) && !(newHeight > drawableHeight)) {
            // the scaled drawing goes to a canvas without a bitmap; the source is returned as it is
            Canvas canvas = new Canvas();

            float scaleRatio = newWidth / drawableWidth;
            Matrix matrix = new Matrix();
            // Centres vertically by half the leftover height; the scale comes from the fitted
            // width, so the leftover works out to 0 for both orientations.
            matrix.postTranslate(0, (newHeight - (drawableHeight * scaleRatio)) / 2f);
            matrix.preScale(scaleRatio, scaleRatio);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(sourceBitmap, matrix, paint);
            hasMask = false;
        }
        return sourceBitmap;
    }

    /**
     * Turns a screen touch into image pixels: subtract offsetValue from y, subtract the image
     * transform, divide by zoom. Touch (540, 900) with offset 250, transform (0, 100) and zoom 2
     * gives (270, 275).
     */
    public final void beginStroke(TouchImageView view, Bitmap bitmap, float touchX, float touchY) {
        float zoom = getCurrentZoom();
        float offset = (float) offsetValue;
        float currTouchY = touchY - offset;
        // A new stroke makes the undone steps unreachable, so the redo lists are dropped.
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }
        PointF transform = getImageTransform();
        float viewTouchX = touchX - transform.x;
        float viewTouchY = currTouchY - transform.y;
        int touchedImagePointX = (int) (viewTouchX / zoom);
        int touchedImagePointY = (int) (viewTouchY / zoom);
        currentPath.moveTo(touchedImagePointX, touchedImagePointY);
        if (toolMode == EASY_BG_ERASER) {
            startX = touchedImagePointX;
            startY = touchedImagePointY;
        }
        // Width in image pixels, so the stroke looks brushSize wide on screen: 70 at zoom 2 is 35.
        strokeWidth = (int) (brushSize / zoom);
    }

    /**
     * Extends currentPath to the touch point, mapped to image pixels the same way as in
     * beginStroke.
     */
    public final void continueStroke(TouchImageView view, Bitmap bitmap, float touchX, float touchY) {
        // Counts moves up to maxTouchCount; the 20th sets forceDraw, which handleTouch reads.
        if (touchCount < maxTouchCount) {
            touchCount++;
            if (touchCount == maxTouchCount) {
                forceDraw = true;
            }
        }
        float zoom = getCurrentZoom();
        float offset = offsetValue;
        float currTouchY = touchY - offset;
        PointF transform = getImageTransform();
        float viewTouchX = touchX - transform.x;
        float viewTouchY = currTouchY - transform.y;
        int touchedImagePointX = (int) (viewTouchX / zoom);
        int touchedImagePointY = (int) (viewTouchY / zoom);
        // Points on row or column 0 or outside the bitmap do not mark the stroke, but the path
        // still records them.
        if (!hasStroke && touchedImagePointX > 0
                && touchedImagePointX < bitmap.getWidth()
                && touchedImagePointY > 0
                && touchedImagePointY < bitmap.getHeight()) {

            hasStroke = true;
        }
        currentPath.lineTo(touchedImagePointX, touchedImagePointY);
    }

    /**
     * Mode 3 tap: clears every pixel in the image within tolerance of the tapped colour, connected
     * or not, and files the cleared pixels as a REMOVE_TOOL step.
     */
    public final void removeColorAt(float touchX, float touchY) {
        hasPendingFill = false;
        float zoom = getCurrentZoom();
        // Uses verticalOffset, the crosshair's fixed 66 dp, rather than the brush offset.
        float offset = verticalOffset;
        float currTouchY = touchY - offset;

        PointF transform = getImageTransform();
        float viewTouchX = touchX - transform.x;
        float viewTouchY = currTouchY - transform.y;

        int touchedImagePointX = (int) (viewTouchX / zoom);
        int touchedImagePointY = (int) (viewTouchY / zoom);

        if (touchedImagePointX >= 0 && touchedImagePointX < editedBitmap.getWidth()
                && touchedImagePointY >= 0 && touchedImagePointY < editedBitmap.getHeight()) {
            if (editedBitmap.getPixel(touchedImagePointX, touchedImagePointY) != Color.TRANSPARENT) {
                seedX = touchedImagePointX;
                seedY = touchedImagePointY;
                replaceColor(editedBitmap, editedBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                // An empty point list means nothing changed and nothing is filed; otherwise
                // hasPendingFill lets the threshold bar rerun the removal with a new tolerance.
                if (currentPoints.size() != 0) {
                    hasPendingFill = true;
                    if (redoPaths.size() > 0) {
                        clearRedoHistory();
                    }
                    Log.e("come from", "apply replace iv_color");

                    commitStroke();
                }
            }
        }


    }

    /**
     * Mode 4 tap: finds the seed in image pixels and starts the deferred connected fill. A tap
     * on or past the right or bottom edge has no pixel to seed from and is ignored.
     */
    public final void floodFill(float touchX, float touchY) {
        Log.e("appply", "flood fill");
        hasPendingFill = false;
        float zoom = getCurrentZoom();
        float offset = verticalOffset;
        // The seed is mapped with verticalOffset, the same crosshair offset as removeColorAt.
        float currTouchY = touchY - offset;
        PointF transform = getImageTransform();
        float viewTouchX = touchX - transform.x;
        float viewTouchY = currTouchY - transform.y;
        int touchedImagePointX = (int) (viewTouchX / zoom);
        int touchedImagePointY = (int) (viewTouchY / zoom);
        if (touchedImagePointX >= 0 && touchedImagePointX < editedBitmap.getWidth()
                && touchedImagePointY >= 0 && touchedImagePointY < editedBitmap.getHeight()) {
            hasPendingFill = true;
            seedX = touchedImagePointX;
            seedY = touchedImagePointY;
            floodFillPending = false;
            startFloodFill();
        }
    }

    /**
     * Rebuilds editedBitmap from scratch: clear it, draw baseBitmap, then replay each history
     * entry in order with its stored width, blur and type. With drawOnly true the pattern overlay
     * and the view refresh are skipped, leaving only the clean edit for export or saving.
     */
    public void redrawAll(boolean drawOnly) {
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        for (int i = 0; i < pathHistory.size(); i++) {
            int brushSize = sizeHistory.get(i);
            int type = typeHistory.get(i);
            Paint paint = new Paint();
            if (type == BRUSH_TYPE) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(brushSize);
                paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), Blur.NORMAL));
                drawCanvas.drawPath(pathHistory.get(i), paint);
            } else if (type == PHOTO_TYPE) {
                paint.setStrokeWidth(brushSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bmShader = new BitmapShader(tileBitmap,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bmShader);
                paint.setMaskFilter(new BlurMaskFilter(blurHistory.get(i), Blur.NORMAL));
                drawCanvas.drawPath(pathHistory.get(i), paint);
            } else if (type == EASY_BG_ERASER) {
                // A path-clip entry works on the picture built so far: it is copied, editedBitmap
                // cleared, the filled path drawn as mask and the copy put back through SRC_IN.
                Bitmap editedCopy = editedBitmap.copy(editedBitmap.getConfig(), true);
                Canvas tempCanvas = new Canvas(editedCopy);
                tempCanvas.drawBitmap(editedBitmap, 0, 0, null);

                Canvas canvas = new Canvas(editedBitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint tempPaint = new Paint();

                canvas.drawPath(pathHistory.get(i), tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(editedCopy, 0, 0, tempPaint);
            } else if (type == REMOVE_TOOL) {
                // Colour-tool entries clear exactly the recorded pixels, so a replay repeats a
                // fill without running it again.
                Vector<Point> points = pointHistory.get(i);
                for (int j = 0; j < points.size(); j++) {
                    Point point = points.get(j);
                    editedBitmap.setPixel(point.x, point.y, Color.TRANSPARENT);
                }
            }
        }
        if (!drawOnly) {
            // Pattern mode gets the green-tinted original drawn under the edit again, as in
            // enterPatternMode.
            if (toolMode == 2) {
                Bitmap editedCopy = editedBitmap.copy(editedBitmap.getConfig(), false);
                drawCanvas.drawBitmap(tileBitmap, 0, 0, null);
                drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                drawCanvas.drawBitmap(editedCopy, 0, 0, null);
            }
            drawingView.invalidate();
        }
    }

    /**
     * Scanline fill from node: each queued point still similar to targetColor is widened west and
     * then east along its row, clearing each similar pixel, recording it in currentPoints and
     * queuing similar pixels above and below. With the transparent replacement the callers pass,
     * cleared pixels never match again, so none is filled twice and the loop ends.
     */
    public final void floodFillRegion(Bitmap image, Point node, int targetColor,
                                 int replacementColor) {
        // Cannot replace transparent
        if (targetColor == Color.TRANSPARENT) {
            // A transparent seed has nothing left to remove, so the pending flag is cleared and no
            // pixel is touched.
            hasPendingFill = false;
            return;
        }

        // Create a queue and enqueue the seed pixel's coordinates
        Queue<Point> queue = new LinkedList<Point>();
        queue.add(node);

        while (queue.size() > 0) {
            Point point = queue.poll();
            int currentColor = image.getPixel(point.x, point.y);
            // Similarity is measured against the seed colour, not the neighbour, so a gradient
            // stops once it drifts past tolerance from the seed; a point queued twice is skipped
            // here once it has been cleared.
            if (isColorSimilar(currentColor, targetColor)) {
                // eastNode is taken before the west walk moves point.x, so the east walk starts
                // just right of the popped point.
                Point eastNode = new Point(point.x + 1, point.y);
                // Move west until color doesn't match, add nodes in a line to our queue
                // Move back east and starting above and below, queue valid pixels in
                // row above and below until all valid are queued
                while (point.x >= 0 && isColorSimilar(image.getPixel(point.x, point.y), targetColor)) {
                    // Here we actually change the color
                    image.setPixel(point.x, point.y, replacementColor);
                    currentPoints.add(new Point(point.x, point.y));
                    if (point.y > 0 && isColorSimilar(image.getPixel(point.x, point.y - 1), targetColor)) {
                        queue.add(new Point(point.x, point.y - 1));
                    }
                    if (point.y < (image.getHeight() - 1)
                            && isColorSimilar(image.getPixel(point.x, point.y + 1), targetColor)) {
                        queue.add(new Point(point.x, point.y + 1));
                    }
                    point.x--;
                }

                while (eastNode.x < image.getWidth()
                        && isColorSimilar(image.getPixel(eastNode.x, eastNode.y), targetColor)) {
                    image.setPixel(eastNode.x, eastNode.y, replacementColor);
                    currentPoints.add(new Point(eastNode.x, eastNode.y));
                    if (eastNode.y > 0
                            && isColorSimilar(image.getPixel(eastNode.x, eastNode.y - 1), targetColor)) {
                        queue.add(new Point(eastNode.x, eastNode.y - 1));
                    }
                    if (eastNode.y < (image.getHeight() - 1)
                            && isColorSimilar(image.getPixel(eastNode.x, eastNode.y + 1), targetColor)) {
                        queue.add(new Point(eastNode.x, eastNode.y + 1));
                    }
                    eastNode.x++;
                }
            }
        }

    }

    /**
     * Scans every pixel column by column and clears each one similar to targetColor, connected or
     * not, recording it in currentPoints; a 1000 by 800 bitmap means 800,000 getPixel calls on the
     * main thread.
     */
    public void replaceColor(Bitmap image, int targetColor, int replacementColor) {
        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < image.getHeight(); j++) {
                int currentColor = image.getPixel(i, j);
                if (isColorSimilar(currentColor, targetColor)) {
                    image.setPixel(i, j, replacementColor);
                    currentPoints.add(new Point(i, j));
                }
            }
        }
        Log.e("invalidate", "occur");
        drawingView.invalidate();
    }

    /**
     * Alpha is not compared, and a pixel exactly equal to Color.TRANSPARENT never matches, so
     * erased pixels are not picked up again. With tolerance 25, (200, 100, 50) and (220, 90, 60)
     * differ by 20, 10 and 10 and match, while a red difference of 30 does not.
     */
    public boolean isColorSimilar(int color, int other) {
        if (color == Color.TRANSPARENT || other == Color.TRANSPARENT) {
            return false;
        } else if (color == other) {
            return true;
        } else {
            int redDiff = Math.abs(Color.red(color) - Color.red(other));
            int greenDiff = Math.abs(Color.green(color) - Color.green(other));
            int blueDiff = Math.abs(Color.blue(color) - Color.blue(other));
            if (redDiff <= tolerance && greenDiff <= tolerance && blueDiff <= tolerance) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the large and xlarge screen size classes.
     */
    public boolean isLargeScreen(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Reads the first column, the stored rotation in degrees, from the first row for the Uri.
     */
    public static int getImageOrientation(Context context, Uri imageUri) {
        Cursor cursor = context.getContentResolver().query(imageUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                null, null, null);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            cursor.close();
        }

    }

    @Override
    public void onColorSelected(DialogFragment dialog, int color) {
        switch (Integer.valueOf(dialog.getTag())) {
            case 0:
                break;
            case 1:
                mainLayout.setBackgroundColor(color);
                ColorPickerFragment.saveColor(ActivityEraser.this, 1, color);
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
