/*
 * Tests EditActivity's tool panels on a 60x40 cut-out, red on the left half and blue on the right,
 * placed in AppConstants.inputBitmap before the activity is built. click() idles the main looper
 * after each press; touch events go straight to a view in that view's own coordinates, and tapItem
 * scrolls a horizontal list to the chosen child before tapping its centre. Results are read by
 * rendering views into bitmaps, from the background ImageView's drawable, or from intents the
 * shadow recorded. Crop output is passed back through the static CropActivity.croppedBitmap.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import unnamed.AppConstants;
import unnamed.EditInterstitialListener;
import unnamed.OverlayView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    EditActivity a;
    ShadowActivity sa;

    // The cut-out ActivityFeather hands over: red left half, blue right half.
    @Before
    public void open() {
        Bitmap cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(cut).drawColor(Color.RED);
        // Columns 30..59 are blue, so after a horizontal flip pixel (0,0) should be blue and
        // (59,0) red.
        for (int x = 30; x < 60; x++) for (int y = 0; y < 40; y++) cut.setPixel(x, y, Color.BLUE);
        AppConstants.inputBitmap = cut;
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        sa = shadowOf(a);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // MotionEvents come from a pool, and recycle returns this one once it has been dispatched.
        e.recycle();
    }

    static void drag(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        // Moves step 10 px while x stays at or below x1; from 20 to 200 that is 19 moves, the last
        // landing exactly on 200.
        for (float x = x0; x <= x1; x += 10) touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    // A tap on the real item view of a horizontal list.
    void tapItem(AdapterView<?> list, int pos) {
        // Idles first so the list has laid out its children; getChildAt indexes laid-out children
        // only, so pos must be one of them.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getChildAt(pos);
        list.scrollTo(item.getLeft(), 0);
        // Scrolling puts the item's left edge at the list's left, and subtracting the scroll turns
        // the item's centre into list coordinates for the touch.
        float x = item.getWidth() / 2f + item.getLeft() - list.getScrollX(), y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int opaque(Bitmap b) {
        int n = 0;
        // Counts every pixel with any alpha, so a blank overlay gives 0.
        for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (Color.alpha(b.getPixel(x, y)) > 0) n++;
        return n;
    }

    Bitmap bg() {
        return ((BitmapDrawable) a.bgImage.getDrawable()).getBitmap();
    }

    @Test
    public void eachToolOpensItsPanelAndClosesTheOthers() {
        click(R.id.adjust);
        assertEquals(View.VISIBLE, a.sliderLayout.getVisibility());
        assertEquals(View.VISIBLE, a.closeLayout.getVisibility());
        click(R.id.art);
        assertEquals(View.VISIBLE, a.magicLayout.getVisibility());
        assertEquals(View.GONE, a.sliderLayout.getVisibility());
        click(R.id.draw);
        assertEquals(View.VISIBLE, a.templateList.getVisibility());
        assertEquals(View.VISIBLE, a.thicknessLayout.getVisibility());
        assertEquals(View.GONE, a.magicLayout.getVisibility());
        click(R.id.bgs);
        assertEquals(View.VISIBLE, a.bgScroll.getVisibility());
        assertEquals(View.GONE, a.templateList.getVisibility());
        assertEquals(View.GONE, a.thicknessLayout.getVisibility());
        click(R.id.close_lay);
        for (View v : new View[]{a.bgScroll, a.backgroundLayout, a.closeLayout, a.magicLayout, a.sliderLayout}) {
            // close_lay hides every panel in this list, whichever tool was open.
            assertEquals(View.GONE, v.getVisibility());
        }
    }

    @Test
    public void eachBackgroundSetListsItsAssetsAndATapPutsOneBehind() throws Exception {
        click(R.id.bgs);
        int[] buttons = {R.id.bg, R.id.nature, R.id.animal, R.id.girlfrd, R.id.night};
        String[] folders = {"bgs1", "bgs", "bgs2", "bgs3", "bgs4"};
        for (int i = 0; i < 5; i++) {
            click(buttons[i]);
            // Lists the packaged asset folder, whose order must match the adapter's, so the tapped
            // last item maps to files[last].
            String[] files = a.getAssets().list(folders[i]);
            assertTrue(files.length > 0);
            assertEquals(files.length, a.backgroundList.getAdapter().getCount());
            int last = files.length - 1;
            tapItem(a.backgroundList, last);
            Bitmap asset = BitmapFactory.decodeStream(a.getAssets().open(folders[i] + "/" + files[last]));
            // The folder name is the failure message, so it identifies the set that failed.
            assertTrue(folders[i], asset.sameAs(bg()));
            assertEquals(View.VISIBLE, a.blurLayout.getVisibility());
            assertEquals(View.GONE, a.backgroundLayout.getVisibility());
        }
        // A folder that isn't there lists nothing.
        a.loadAssetList("no_such_folder");
        // A missing folder leaves assetPaths empty rather than throwing.
        assertTrue(a.assetPaths.isEmpty());
        click(R.id.img_non);
        assertNull(bg());
        // img_non removes the background bitmap and leaves a plain white background colour.
        assertEquals(Color.WHITE, ((ColorDrawable) a.bgImage.getBackground()).getColor());
    }

    static Bitmap stripes() {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Stripes 2 px wide: columns with x % 4 of 0 or 1 are black, 2 or 3 white, so the mean
        // grey is about 127.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) b.setPixel(x, y, x % 4 < 2 ? Color.BLACK : Color.WHITE);
        return b;
    }

    /**
     * which selects the dialog row; the tests use 0 for camera, 1 for gallery and 2 for cancel.
     */
    ShadowActivity.IntentForResult chooseSource(int which) {
        click(R.id.img_gallary);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        // Null when the chosen row starts nothing.
        return sa.getNextStartedActivityForResult();
    }

    void cropTo(Bitmap cropped) {
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Request code 9, with EditActivity's own tempFile as the image path.
        assertEquals(9, crop.requestCode);
        assertEquals(a.tempFile.getAbsolutePath(), crop.intent.getStringExtra("image-path"));
        CropActivity.croppedBitmap = cropped;
        sa.receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The same bitmap object, not a copy, becomes the background.
        assertSame(cropped, bg());
        assertEquals(View.VISIBLE, a.blurLayout.getVisibility());
    }

    @Test
    public void cameraAndGalleryEndThroughCropAsTheBackground() throws Exception {
        ShadowActivity.IntentForResult camera = chooseSource(0);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        assertEquals(3, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra("output"));
        sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropTo(stripes());

        ShadowActivity.IntentForResult gallery = chooseSource(1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(5, gallery.requestCode);
        Uri picked = Uri.parse("content://photos/1");
        // These bytes are not an image: only their copy into tempFile is checked, since crop is
        // handed its bitmap directly.
        byte[] photo = {1, 2, 3, 4, 5};
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        sa.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        byte[] copied = new byte[5];
        try (FileInputStream in = new FileInputStream(a.tempFile)) {
            assertEquals(5, in.read(copied));
        }
        assertArrayEquals(photo, copied);
        Bitmap cropped = stripes();
        cropTo(cropped);
        assertEquals(0, AppConstants.imageSource);

        // Cancel starts nothing.
        assertNull(chooseSource(2));
        // The cancel row closes the source dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The blur bar blurs the cropped background; levels below 10 are radius 0.
        a.blurSeekBar.setProgress(a.blurSeekBar.getMax());
        assertFalse(bg().sameAs(cropped));
        a.blurSeekBar.setProgress(9);
        assertTrue(bg().sameAs(cropped));
        // originalBitmap stays unblurred, so lowering the level back to 9 gives the exact crop
        // again.
        assertTrue(a.originalBitmap.sameAs(stripes()));
    }

    @Test
    public void blurRadiusBounds() {
        Bitmap s = stripes();
        assertTrue(a.blurBitmap(s, 0).sameAs(s));
        // Radius 1 mixes neighbours but keeps the stripes apart.
        Bitmap one = a.blurBitmap(s, 10);
        assertTrue(Color.red(one.getPixel(5, 5)) > 0);
        // Column 5 is black next to white column 6, while column 7 is white next to black column
        // 8, so radius 1 lifts 5 above 0 yet keeps it darker than 7.
        assertTrue(Color.red(one.getPixel(5, 5)) < Color.red(one.getPixel(7, 5)));
        // A radius far wider than the picture clamps at the edges: every pixel near the mean grey.
        Bitmap wide = a.blurBitmap(s, 10000);
        for (int x = 0; x < 40; x += 7) {
            // Half black and half white averages 127.5, within 3 of 127; alpha stays 255 because
            // every input pixel is opaque.
            assertEquals(127, Color.red(wide.getPixel(x, 20)), 3);
            assertEquals(255, Color.alpha(wide.getPixel(x, 20)));
        }
    }

    @Test
    public void drawModeStrokesInTheChosenColourAndThicknessOnly() {
        click(R.id.draw);
        // The palette is wider than the screen: a leftward drag scrolls it.
        touch(a.templateList, MotionEvent.ACTION_DOWN, 300, 20);
        touch(a.templateList, MotionEvent.ACTION_MOVE, 200, 20);
        touch(a.templateList, MotionEvent.ACTION_MOVE, 100, 20);
        // Moving from 300 to 100 drags the palette left, so its scrollX becomes positive.
        assertTrue(a.templateList.getScrollX() > 0);
        touch(a.templateList, MotionEvent.ACTION_UP, 100, 20);
        tapItem(a.templateList, 6);
        // buildPaletteColors lists colours in item order, so entry 6 is the colour of the tapped
        // item 6.
        int green = EditActivity.buildPaletteColors().get(6);
        a.thicknessSeekBar.setProgress(30);
        drag(a.drawingView, 20, 200, 100);
        Bitmap drawn = render(a.drawingView);
        assertEquals(green, drawn.getPixel(100, 100));
        assertEquals(green, drawn.getPixel(100, 110));
        // At y = 100 the stroke covers y = 110 but not y = 120, so at progress 30 its half-width
        // lies between 10 and 20 px.
        assertEquals(0, Color.alpha(drawn.getPixel(100, 120)));
        // Outside the draw tool a stroke leaves nothing.
        click(R.id.flip);
        drag(a.drawingView, 20, 200, 200);
        assertEquals(0, Color.alpha(render(a.drawingView).getPixel(100, 200)));
    }

    @Test
    public void artFramesStampAlongADragAndNoneRemovesThem() {
        click(R.id.art);
        // Item 0 means no frame, so item 1 is the first real frame.
        tapItem(a.magicList, 1);
        OverlayView overlay = a.overlayView;
        // The overlay is attached to the static mainFrame view.
        assertSame(EditActivity.mainFrame, overlay.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, opaque(render(overlay)));
        drag(overlay, 30, 200, 80);
        assertTrue(opaque(render(overlay)) > 0);
        // OverlayView.touchX is static and holds the last touched x, which must be past the drag's
        // start at 30.
        assertTrue(OverlayView.touchX > 30);
        // Another tool switches the overlay's touches off, so they pass to the views below.
        click(R.id.adjust);
        // With another tool active the overlay does not consume the event, so dispatch returns
        // false.
        assertFalse(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        click(R.id.art);
        tapItem(a.magicList, 0);
        assertNull(overlay.getParent());
        // Item 0 detaches the overlay, so neither the kept reference nor the field has a parent.
        assertNull(a.overlayView.getParent());
    }

    @Test
    public void flipMirrorsTheCutOutAndFlipsBack() {
        click(R.id.flip);
        Bitmap shown = ((BitmapDrawable) a.editImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(0, 0));
        assertEquals(Color.RED, shown.getPixel(59, 0));
        click(R.id.flip);
        shown = ((BitmapDrawable) a.editImage.getDrawable()).getBitmap();
        // A second flip gives back the same pixels as the input.
        assertTrue(shown.sameAs(AppConstants.inputBitmap));
    }

    @Test
    public void saveWritesThePictureAndOpensTheSaveScreen() throws Exception {
        // AsyncTask work now runs inline, so the save has finished by the time click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Rendered before saving, to compare with the written file.
        Bitmap shown = render(a.captureLayout);
        click(R.id.save);
        File saved = new File(AppConstants.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)), saved.getParentFile());
        // The name is 8 digits, an underscore, 6 digits and .png.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        // PNG is lossless, so the decoded file must equal the rendered layout pixel for pixel.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(saved.getPath())));
        Intent next = sa.getNextStartedActivity();
        assertEquals(ImageSaveActivity.class.getName(), next.getComponent().getClassName());
        // With an interstitial, its dismissal goes the same way.
        new EditInterstitialListener(a).onInterstitialDismissed(null);
        assertEquals(ImageSaveActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
    }
}
