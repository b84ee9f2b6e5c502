/*
 * Robolectric tests that drive the eraser and feather screens with built touch events, then read
 * pixels back from the bitmap the eraser's view shows. start() builds each eraser on a 100x100
 * green picture with a red square. The picture is passed through Splash.capturedBitmap, so a test
 * that needs another picture sets that field and builds the activity again. The helpers turn image
 * coordinates into view coordinates from the view's current transform and zoom, plus the brush
 * offset, so strokes and taps land on known pixels at any zoom. The feather tests pass their
 * picture through AppConstants.sourceBitmap instead.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;
import com.smart.digitel.photo.editor.NightPhotoEditor.touch.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserFeatherTest {
    static final int GREEN = Color.GREEN, RED = Color.RED;
    /**
     * The eraser under test. start() builds it, and some tests replace it after setting a
     * different picture.
     */
    ActivityEraser e;

    // 100x100 green with a red square from 30 to 69.
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        // Loop bounds are exclusive, so 50,50 is red while 50,15 and 50,80 stay green; the tests
        // rely on these three pixels.
        for (int x = 30; x < 70; x++) for (int y = 30; y < 70; y++) b.setPixel(x, y, RED);
        return b;
    }

    @Before
    public void start() throws Exception {
        // Cleared before the build so shares in this class resolve against this test's storage
        // rather than roots an earlier test read.
        SaveScreenAndCreationsTest.freshProviderRoots();
        // Must be set before the activity is built; the no-picture test shows a null here makes
        // creation toast and finish.
        Splash.capturedBitmap = picture();
        e = Robolectric.buildActivity(ActivityEraser.class).setup().get();
    }

    /**
     * Builds one pointer per x,y pair, with ids 0, 1 and so on; for example ev(ACTION_MOVE, 1, 2,
     * 3, 4) gives pointers at (1,2) and (3,4). Down and event times are 0, x and y precision are
     * 1, and device, edge flags, source and flags are 0.
     */
    static MotionEvent ev(int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void send(int action, float... xy) {
        // Going through dispatchTouchEvent means an attached touch listener sees the event before
        // the view's own handler, as on a device.
        e.drawingView.dispatchTouchEvent(ev(action, xy));
    }

    // The view point whose brush (the offset above the finger) lands on image point (x, y).
    float vx(float x) {
        // View x is the translation plus image x times zoom; a transform x of 10 and a zoom of 2
        // put image x 50 at view 110.
        return e.drawingView.getTransform().x + x * e.drawingView.getCurrentZoom();
    }

    /**
     * The offset is added in view pixels after scaling, so it does not grow with zoom; an offset
     * of 0 gives the raw image point, as the zoom test uses.
     */
    float vy(float y, float offset) {
        return e.drawingView.getTransform().y + y * e.drawingView.getCurrentZoom() + offset;
    }

    /**
     * Takes image-space pairs: the first is the down, the rest are moves, and the up repeats the
     * last point. All are shifted by offsetValue so the brush, not the finger, lands on those
     * pixels. At least one pair is needed.
     */
    void stroke(float... p) {
        send(ACTION_DOWN, vx(p[0]), vy(p[1], e.offsetValue));
        for (int i = 2; i < p.length; i += 2) send(ACTION_MOVE, vx(p[i]), vy(p[i + 1], e.offsetValue));
        send(ACTION_UP, vx(p[p.length - 2]), vy(p[p.length - 1], e.offsetValue));
    }

    /**
     * Uses verticalOffset rather than offsetValue, and idles the main looper for 100 ms so work
     * the tap posts has run before pixels are read.
     */
    void tap(float x, float y) {
        send(ACTION_DOWN, vx(x), vy(y, e.verticalOffset));
        send(ACTION_UP, vx(x), vy(y, e.verticalOffset));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The view must hold a BitmapDrawable; any other drawable fails the cast.
     */
    static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Reads in image coordinates straight from the shown bitmap, so the result does not depend on
     * zoom or offset.
     */
    int px(int x, int y) {
        return shown(e.drawingView).getPixel(x, y);
    }

    void click(int id) {
        e.findViewById(id).performClick();
    }

    @Test
    public void brushStrokeErasesUndoRedoAndReset() {
        // The stroke runs along y 15 from x 10 to 90 over green only, clear of the square. So
        // 50,15 is cleared while 50,80 and the square keep their colour.
        stroke(10, 15, 50, 15, 90, 15);
        assertEquals(0, Color.alpha(px(50, 15)));
        assertEquals(GREEN, px(50, 80));
        assertEquals(RED, px(50, 50));
        // The touch moved the magnifier, not the picture's view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(e.imageContainer.getWidth(), e.drawingView.getWidth());
        // Undo restores the pixel and redo clears it again. Reset both restores the pixel and
        // empties the path history.
        click(R.id.lin_undo);
        assertEquals(GREEN, px(50, 15));
        click(R.id.lin_redo);
        assertEquals(0, Color.alpha(px(50, 15)));
        click(R.id.lin_reset);
        assertEquals(GREEN, px(50, 15));
        assertEquals(0, e.pathHistory.size());
    }

    @Test
    public void resetRestoresAPictureLargerThanTheView() {
        // At 1000 px the picture is wider than the screen width asserted below, and reset must
        // still restore full-size pixels.
        Bitmap big = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        big.eraseColor(GREEN);
        Splash.capturedBitmap = big;
        e = Robolectric.buildActivity(ActivityEraser.class).setup().get();
        assertTrue(big.getWidth() > e.screenWidth);
        // Runs twice to check that a stroke made after a reset erases and resets again.
        for (int i = 0; i < 2; i++) {
            stroke(100, 400, 500, 400, 900, 400);
            assertEquals(0, Color.alpha(px(500, 400)));
            click(R.id.lin_reset);
            assertEquals(GREEN, px(500, 400));
        }
    }

    @Test
    public void toleranceBarDecidesWhatOneTapClears() {
        // Two shades 35 apart per channel, side by side.
        Bitmap two = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The left half stays 100 grey and the right half becomes 135, so the two shades are 35
        // apart per channel.
        two.eraseColor(Color.rgb(100, 100, 100));
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) two.setPixel(x, y, Color.rgb(135, 135, 135));
        Splash.capturedBitmap = two;
        e = Robolectric.buildActivity(ActivityEraser.class).setup().get();
        // auto makes a tap clear a colour area. At the starting tolerance the tap on the left
        // shade leaves the right shade opaque.
        click(R.id.auto);
        tap(10, 50);
        assertEquals(0, Color.alpha(px(10, 50)));
        assertEquals(255, Color.alpha(px(90, 50)));
        click(R.id.lin_undo);
        // After undo, bar progress 50 brings the 35-per-channel step within reach, so the same tap
        // clears both halves.
        e.thresholdSeekBar.setProgress(50);
        tap(10, 50);
        assertEquals(0, Color.alpha(px(10, 50)));
        assertEquals(0, Color.alpha(px(90, 50)));
    }

    @Test
    public void autoTapClearsTheTappedColourArea() {
        // A tap at 5,5 on green clears the green around the square, checked along row 10, leaves
        // the red inside, and is recorded as REMOVE_TOOL.
        click(R.id.auto);
        tap(5, 5);
        for (int x : new int[]{0, 5, 50, 99}) assertEquals(0, Color.alpha(px(x, 10)));
        assertEquals(RED, px(50, 50));
        assertEquals(ActivityEraser.REMOVE_TOOL, (int) e.typeHistory.get(0));
        // Taps on the right and bottom edges have no pixel to fill from.
        tap(100.2f, 50);
        tap(50, 100.2f);
        // 100.2 maps past the last index, 99, so neither edge tap adds a history entry and only
        // the first fill is counted.
        assertEquals(1, e.pathHistory.size());
    }

    @Test
    public void colourSimilarityToleranceAndTheFillThatSkipsTransparent() {
        // At tolerance 25, each channel of 120,90,125 is within 25 of 100, so it is similar, but a
        // blue gap of 26 is not. Transparent against transparent reports not similar.
        int grey = Color.rgb(100, 100, 100);
        e.tolerance = 25;
        assertTrue(e.isColorSimilar(grey, Color.rgb(120, 90, 125)));
        assertFalse(e.isColorSimilar(grey, Color.rgb(100, 100, 126)));
        assertFalse(e.isColorSimilar(Color.TRANSPARENT, Color.TRANSPARENT));
        // A row getting 10 lighter per pixel, cut by a transparent pixel at 8.
        Bitmap row = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        // Red runs 100, 110 and so on up to 190 across x 0 to 9.
        for (int x = 0; x < 10; x++) row.setPixel(x, 0, Color.rgb(100 + 10 * x, 0, 0));
        row.setPixel(8, 0, Color.TRANSPARENT);
        int[] cleared = new int[2];
        // Measured against the seed colour 100, tolerance 25 reaches 100, 110 and 120 but not 130,
        // giving 3 points, while tolerance 5 gives only the seed. Each run fills a fresh copy so
        // the first fill cannot change the second.
        for (int t : new int[]{25, 5}) {
            e.tolerance = t;
            e.currentPoints.clear();
            e.floodFillRegion(row.copy(Bitmap.Config.ARGB_8888, true), new Point(0, 0), row.getPixel(0, 0), 0);
            cleared[t == 25 ? 0 : 1] = e.currentPoints.size();
        }
        assertEquals(3, cleared[0]);
        assertEquals(1, cleared[1]);
        // At 255 every opaque pixel matches, yet the fill stops at transparent x 8. That gives 8
        // points and leaves x 9 at red 190.
        e.tolerance = 255;
        e.currentPoints.clear();
        e.floodFillRegion(row, new Point(0, 0), row.getPixel(0, 0), 0);
        assertEquals(8, e.currentPoints.size());
        assertEquals(Color.rgb(190, 0, 0), row.getPixel(9, 0));
        // Seeding on the transparent pixel adds nothing, so the count stays at 8.
        e.floodFillRegion(row, new Point(8, 0), Color.TRANSPARENT, 0);
        assertEquals(8, e.currentPoints.size());
    }

    @Test
    public void smoothingStaysOnTheStrokesEdgeThroughUndoAndRedo() {
        // The stroke is drawn at smoothing 99 and the bar is set to 0 before undo and redo.
        // Partial alpha at y 33 shows the replay used the blur stored for the stroke, not the
        // bar's current value.
        e.smoothSeekBar.setProgress(99);
        stroke(10, 15, 50, 15, 90, 15);
        e.smoothSeekBar.setProgress(0);
        click(R.id.lin_undo);
        click(R.id.lin_redo);
        // The replayed stroke is 29 px wide about y 15; past its edge the blur still fades it.
        int edge = Color.alpha(px(50, 33));
        assertTrue(edge > 0 && edge < 255);
    }

    @Test
    public void withoutAPictureTheEraserSaysSoAndCloses() {
        // With no picture passed, setup shows a toast and leaves the activity finishing; destroy
        // ends the controller's lifecycle.
        Splash.capturedBitmap = null;
        ActivityController<ActivityEraser> c = Robolectric.buildActivity(ActivityEraser.class).setup();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    /** Picked pictures: rows give the orientation, and a file path only under /named/. */
    public static class PictureProvider extends SaveScreenAndCreationsTest.MediaProvider {
        /**
         * Set by the test before any query; both the _data path and the opened stream come from
         * it.
         */
        static File file;
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Paths starting with /named get a second _data column with the file path; the
            // orientation is 0 either way.
            boolean named = uri.getPath().startsWith("/named");
            MatrixCursor c = new MatrixCursor(named ? new String[]{"orientation", "_data"} : new String[]{"orientation"});
            c.addRow(named ? new Object[]{0, file.getPath()} : new Object[]{0});
            return c;
        }
        /**
         * Every uri opens the same file read-only, whatever mode is asked for.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void aPicturePickedHereOpensAndItsShareCarriesTheEdit() throws Exception {
        PictureProvider.file = new File(e.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(PictureProvider.file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the authority pictures, which the content Uris below name.
        Robolectric.setupContentProvider(PictureProvider.class, "pictures");
        // A provider without a file path column still gives the picture.
        e.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/1")));
        // imagePath stays null when there is no _data column, yet the pixels still load.
        assertNull(e.imagePath);
        assertEquals(RED, px(50, 50));
        // The /named uri supplies the path, which becomes imagePath.
        e.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/named/1")));
        assertEquals(PictureProvider.file.getPath(), e.imagePath);
        stroke(10, 15, 50, 15, 90, 15);
        // The started intent wraps another in EXTRA_INTENT. That inner intent grants read access,
        // and its stream decodes to the edited picture: cleared at 50,15 and still red at 50,50.
        click(R.id.shareBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent sent = shadowOf(e).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(e.getContentResolver().openInputStream(stream));
        assertEquals(0, Color.alpha(shared.getPixel(50, 15)));
        assertEquals(RED, shared.getPixel(50, 50));
    }

    @Test
    public void lassoKeepsOnlyTheInside() {
        // After lin_zoom, tracing the square from 20 to 80 keeps the pixels inside, both red and
        // green, and clears those outside.
        click(R.id.lin_zoom);
        stroke(20, 20, 80, 20, 80, 80, 20, 80, 20, 20);
        assertEquals(RED, px(50, 50));
        assertEquals(GREEN, px(25, 25));
        assertEquals(0, Color.alpha(px(10, 10)));
        assertEquals(0, Color.alpha(px(90, 50)));
    }

    @Test
    public void historyListsStayAligned() {
        // Eleven strokes plus one fill make twelve edits, yet every done list holds
        // maxHistorySize, so all five lists are trimmed together.
        for (int i = 0; i < 11; i++) stroke(10, 2 + i, 90, 2 + i);
        click(R.id.auto);
        tap(95, 95);
        List<?>[] done = {e.pathHistory, e.pointHistory, e.typeHistory, e.sizeHistory, e.blurHistory};
        List<?>[] undone = {e.redoPaths, e.redoPoints, e.redoTypeHistory, e.redoSizeHistory, e.redoBlurHistory};
        for (List<?> l : done) assertEquals(e.maxHistorySize, l.size());
        // Three undos and one redo from 10 leave 8 done and 2 undone. Index 0 of the redo lists is
        // the fill, the first edit undone, with a non-empty point list.
        for (int i = 0; i < 3; i++) click(R.id.lin_undo);
        click(R.id.lin_redo);
        for (List<?> l : done) assertEquals(8, l.size());
        for (List<?> l : undone) assertEquals(2, l.size());
        assertEquals(ActivityEraser.REMOVE_TOOL, (int) e.redoTypeHistory.get(0));
        assertFalse(e.redoPoints.get(0).isEmpty());
        // A new stroke after switching back to the eraser empties every redo list and takes the
        // done lists from 8 to 9.
        click(R.id.lin_eraser);
        stroke(10, 50, 20, 50);
        for (List<?> l : undone) assertEquals(0, l.size());
        for (List<?> l : done) assertEquals(9, l.size());
    }

    @Test
    public void offsetBarMovesTheBrushMarker() {
        // Offset progress 100 sets the marker's offsetY to 100 and moves its centre up 150 from
        // its start. A stroke still clears its target row because stroke() adds offsetValue.
        float y = e.brushView.centerY;
        e.offsetSeekBar.setProgress(100);
        assertEquals(100, e.brushView.offsetY, 0);
        assertEquals(y - 150, e.brushView.centerY, 0);
        stroke(10, 15, 90, 15);
        assertEquals(0, Color.alpha(px(50, 15)));
    }

    @Test
    public void twoFingersZoomAndTouchesMapToTheDrawnPixels() {
        TouchImageView v = e.drawingView;
        float z = v.getCurrentZoom(), cx = vx(50), cy = vy(50, 0);
        // Two pointers 40 apart spread to 80 apart while both move down 10. That doubles the zoom
        // and moves image row 50 down by 10 on the view.
        send(ACTION_DOWN, cx - 20, cy);
        // Or-ing in 0x100 sets the pointer index to 1, so the second pointer is the one going down
        // or up.
        send(ACTION_POINTER_DOWN | 0x100, cx - 20, cy, cx + 20, cy);
        send(ACTION_MOVE, cx - 40, cy + 10, cx + 40, cy + 10);
        send(ACTION_POINTER_UP | 0x100, cx - 40, cy + 10, cx + 40, cy + 10);
        send(ACTION_UP, cx - 40, cy + 10);
        assertEquals(2 * z, v.getCurrentZoom(), 0.01);
        assertEquals(cy + 10, vy(50, 0), 0.5);
        // Draws the view itself to check that the drawing matches the mapping: image x 32.5 falls
        // inside the red square and 27.5 outside it.
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        assertEquals(RED, drawn.getPixel((int) vx(32.5f), (int) vy(50.5f, 0)));
        assertEquals(GREEN, drawn.getPixel((int) vx(27.5f), (int) vy(50.5f, 0)));
        // At the new zoom, a stroke along image y 45 still clears 50,45 and leaves 50,55 red.
        stroke(40, 45, 60, 45);
        assertEquals(0, Color.alpha(px(50, 45)));
        assertEquals(RED, px(50, 55));
    }

    @Test
    public void saveOpensFeatherWithTheCutOut() {
        // Share from the eraser starts the feather screen. Built from that intent, it shows the
        // cut-out with the stroke cleared and the square intact.
        stroke(10, 15, 90, 15);
        click(R.id.shareBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(ActivityFeather.class.getName(), next.getComponent().getClassName());
        ActivityFeather f = Robolectric.buildActivity(ActivityFeather.class, next).setup().get();
        Bitmap cut = shown(f.imageView);
        assertEquals(0, Color.alpha(cut.getPixel(50, 15)));
        assertEquals(RED, cut.getPixel(50, 50));
    }

    @Test
    public void featherBarSoftensEdgesAndSaveOpensTheEditor() {
        // At progress 10 the picture fades toward its border: x 2 becomes fully transparent and x
        // 12 is less opaque than the centre.
        AppConstants.sourceBitmap = picture();
        ActivityFeather f = Robolectric.buildActivity(ActivityFeather.class).setup().get();
        f.seekBar.setProgress(10);
        Bitmap soft = shown(f.imageView);
        // The shown bitmap is the same object as AppConstants.currentBitmap, and saving passes
        // that object unchanged to EditActivity as editBitmap.
        assertSame(AppConstants.currentBitmap, soft);
        assertTrue(Color.alpha(soft.getPixel(12, 50)) < Color.alpha(soft.getPixel(50, 50)));
        assertEquals(0, Color.alpha(soft.getPixel(2, 50)));
        f.findViewById(R.id.save_image_btn).performClick();
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertSame(soft, Robolectric.buildActivity(EditActivity.class, next).setup().get().editBitmap);
        // Even at the bar's maximum, featherSize stays under 50.
        f.seekBar.setProgress(f.seekBar.getMax());
        assertTrue(f.featherSize < 50);
    }

    @Test
    public void featherBackFinishes() {
        AppConstants.sourceBitmap = picture();
        ActivityFeather f = Robolectric.buildActivity(ActivityFeather.class).setup().get();
        f.findViewById(R.id.btn_back).performClick();
        assertTrue(f.isFinishing());
    }
}
