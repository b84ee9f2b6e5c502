/*
 * Tests the sticker and text tools of EditActivity, which open() builds after placing a green disc
 * cut-out in AppConstants.inputBitmap. click() presses a button, idles the main looper so dialogs
 * and posted work settle, and returns the latest dialog. touch() sends events through the window's
 * decor view at sticker-view coordinates, so they take the normal dispatch path. The tests check
 * that category dialogs add the tapped sticker, that a drag moves either a sticker or the cut-out,
 * that delete acts on the current selection, that text is drawn in the chosen colour, and that a
 * save leaves the selection frame out.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.StickerGridAdapter;
import unnamed.TextDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTextTest {
    ActivityController<EditActivity> controller;
    EditActivity a;

    @Before
    public void open() {
        // The cut-out ActivityFeather hands over: a green disc on a transparent ground.
        Bitmap cut = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        new Canvas(cut).drawCircle(60, 80, 50, p);
        // Set before the activity is built, so it is already in place when EditActivity starts.
        AppConstants.inputBitmap = cut;
        // The controller is kept so the save test can pause and resume this same activity.
        controller = Robolectric.buildActivity(EditActivity.class).setup();
        a = controller.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Dialog click(int id) {
        a.findViewById(id).performClick();
        idle();
        // The newest dialog shown so far; if the click opened none, this is an older one.
        return ShadowDialog.getLatestDialog();
    }

    StickerView.Sticker addSticker() {
        click(R.id.stickerimg);
        // ivemoji1 opens the first category, and the grid's first cell is then tapped.
        Dialog d = click(R.id.ivemoji1);
        ((GridView) d.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        idle();
        // A new sticker is appended, so it is the last in the list.
        return a.stickerView.stickers.get(a.stickerView.stickers.size() - 1);
    }

    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    // A finger on the screen, at a point of the sticker view: goes through the whole window.
    boolean touch(int action, float x, float y) {
        int[] at = new int[2];
        a.stickerView.getLocationInWindow(at);
        // getLocationInWindow turns sticker-view coordinates into the window coordinates the decor
        // view expects.
        return a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + at[0], y + at[1], 0));
    }

    void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * MTRANS_X of the image matrix is the cut-out's horizontal offset, which a drag off every
     * sticker shifts.
     */
    float cutOutX() {
        float[] m = new float[9];
        a.editImage.getImageMatrix().getValues(m);
        return m[Matrix.MTRANS_X];
    }

    @Test
    public void eachCategoryButtonOpensItsListAndATapAddsThatStickerAndCloses() {
        int[] buttons = {R.id.ivemoji1, R.id.ivemoji2, R.id.ivemoji3, R.id.ivemoji4, R.id.ivemoji5,
                R.id.ivemoji6, R.id.ivemoji7, R.id.ivemoji8, R.id.ivemoji9, R.id.ivemoji10};
        String[] names = {"Animal", "Horse", "Bike", "Car", "Birthday", "Guitar", "Plane", "Peacock", "Fire", "Tatto"};
        Object[] lists = {a.animalStickers, a.horseStickers, a.bikeStickers, a.carStickers, a.birthdayStickers,
                a.guitarStickers, a.planeStickers, a.peacockStickers, a.fireStickers, a.tattooStickers};
        for (int i = 0; i < 10; i++) {
            Dialog d = click(buttons[i]);
            assertTrue(d.isShowing());
            // Categories are numbered 100, 200 and so on up to 1000, in button order.
            assertEquals((i + 1) * 100, AppConstants.stickerCategory);
            assertEquals(names[i], ((TextView) d.findViewById(R.id.stickername)).getText().toString());
            GridView grid = d.findViewById(R.id.gridStickerList);
            ArrayList<Integer> list = ((StickerGridAdapter) grid.getAdapter()).stickers;
            // The adapter holds the activity's own list object, not a copy of it.
            assertSame(lists[i], list);
            // Category i gets position i tapped, so each list must hold at least i + 1 stickers.
            grid.performItemClick(null, i, i);
            idle();
            assertFalse(d.isShowing());
            // Each tap adds exactly one sticker, so after category i there are i + 1.
            assertEquals(i + 1, a.stickerView.stickers.size());
            // Decoded from the drawable id at that grid position; its pixels must equal the added
            // sticker's bitmap.
            Bitmap expected = BitmapFactory.decodeResource(a.getResources(), list.get(i));
            assertTrue(expected.sameAs(a.stickerView.stickers.get(i).bitmap));
        }
        // Back closes the dialog without adding anything.
        Dialog d = click(R.id.ivemoji3);
        d.findViewById(R.id.back_dialog).performClick();
        assertFalse(d.isShowing());
        assertEquals(10, a.stickerView.stickers.size());
    }

    @Test
    public void aDragOnAStickerMovesItAndOneOffEveryStickerMovesTheCutOut() {
        StickerView.Sticker s = addSticker();
        RectF start = new RectF(s.bounds);
        float x0 = cutOutX();
        // Starts 5 px above and left of the sticker, so no sticker is hit and the 10 px drag moves
        // the cut-out, leaving the sticker in place.
        drag(start.left - 5, start.top - 5, 10, 10);
        assertEquals(start, s.bounds);
        assertEquals(x0 + 10, cutOutX(), 0.01f);
        // A drag from the sticker's centre moves only the sticker: its bounds shift by (30, 20)
        // and the cut-out stays at x0 + 10.
        drag(start.centerX(), start.centerY(), 30, 20);
        assertEquals(start.left + 30, s.bounds.left, 0.01f);
        assertEquals(start.top + 20, s.bounds.top, 0.01f);
        assertEquals(x0 + 10, cutOutX(), 0.01f);
        // The picture shows it at the new place.
        Bitmap pic = shot(a.stickerView);
        // The old corner lies outside the moved bounds, so it is transparent there, while the new
        // centre is drawn.
        assertEquals(0, Color.alpha(pic.getPixel((int) start.left + 1, (int) start.top + 1)));
        assertNotEquals(0, Color.alpha(pic.getPixel((int) s.bounds.centerX(), (int) s.bounds.centerY())));
    }

    @Test
    public void deleteRemovesTheSelectedSticker() {
        StickerView.Sticker first = addSticker();
        addSticker();
        // After two adds the second sticker is selected, so delete removes it and leaves the
        // first.
        a.findViewById(R.id.delete).performClick();
        assertEquals(1, a.stickerView.stickers.size());
        assertSame(first, a.stickerView.stickers.get(0));
        // Nothing is selected now: delete removes nothing.
        a.findViewById(R.id.delete).performClick();
        assertEquals(1, a.stickerView.stickers.size());
        // Selecting the remaining one by touch, then delete, removes it.
        drag(first.bounds.centerX(), first.bounds.centerY(), 0, 0);
        a.findViewById(R.id.delete).performClick();
        assertEquals(0, a.stickerView.stickers.size());
    }

    @Test
    public void textWithFontAndColourAppearsInThatColourAndEmptyTextAddsNothing() {
        TextDialog d = (TextDialog) click(R.id.text);
        d.editText.setText("HI");
        d.fontRow.getChildAt(3).performClick();
        d.colorRow.getChildAt(0).performClick();
        // The colour row's tag holds the ARGB int that the swatch applies.
        int red = (Integer) d.colorRow.getChildAt(0).getTag();
        d.okButton.performClick();
        assertFalse(d.isShowing());
        assertEquals(1, a.stickerView.stickers.size());
        Bitmap pic = shot(a.stickerView);
        int inRed = 0;
        for (int x = 0; x < pic.getWidth(); x++) {
            for (int y = 0; y < pic.getHeight(); y++) {
                // Counts exact matches only; anti-aliased edge pixels blend with the ground, so
                // the threshold of 50 depends on solid glyph pixels.
                if (pic.getPixel(x, y) == red) inRed++;
            }
        }
        assertTrue(inRed > 50);

        // OK with no text entered closes the dialog without adding a sticker.
        TextDialog empty = (TextDialog) click(R.id.text);
        empty.okButton.performClick();
        assertFalse(empty.isShowing());
        assertEquals(1, a.stickerView.stickers.size());
    }

    @Test
    public void savedPngHoldsStickersWithoutFrameAndResumeBringsFrameBack() throws Exception {
        StickerView.Sticker s = addSticker();
        View layout = a.findViewById(R.id.layCapture);
        int[] l = new int[2], sv = new int[2];
        layout.getLocationInWindow(l);
        a.stickerView.getLocationInWindow(sv);
        // frameX is one pixel left of the sticker bounds, where the selection frame is drawn, and
        // cx is the sticker centre; both are in layCapture coordinates, at the height of the
        // sticker's centre.
        int frameX = sv[0] - l[0] + (int) s.bounds.left - 1, y = sv[1] - l[1] + (int) s.bounds.centerY();
        int cx = sv[0] - l[0] + (int) s.bounds.centerX();
        a.stickerView.setVisibility(View.INVISIBLE);
        Bitmap bare = shot(layout);
        a.stickerView.setVisibility(View.VISIBLE);
        // With the sticker view hidden the shot is the bare ground, so a different pixel at frameX
        // shows the frame is on screen before saving.
        assertNotEquals(bare.getPixel(frameX, y), shot(layout).getPixel(frameX, y));

        a.findViewById(R.id.save).performClick();
        Bitmap png = null;
        // The save finishes asynchronously, so this polls up to 100 times, 50 ms apart (about 5
        // s), idling the looper each time until the file has data and decodes.
        for (int i = 0; i < 100 && png == null; i++) {
            Thread.sleep(50);
            idle();
            if (AppConstants.savedFilePath != null && new File(AppConstants.savedFilePath).length() > 0) {
                try (FileInputStream in = new FileInputStream(AppConstants.savedFilePath)) {
                    png = BitmapFactory.decodeStream(in);
                }
            }
        }
        // The saved PNG has the bare pixel where the frame was drawn, yet shows the sticker at its
        // centre.
        assertEquals(bare.getPixel(frameX, y), png.getPixel(frameX, y));
        assertNotEquals(bare.getPixel(cx, y), png.getPixel(cx, y));

        // Pausing and then resuming must bring the frame back on screen.
        controller.pause().resume();
        assertNotEquals(bare.getPixel(frameX, y), shot(layout).getPixel(frameX, y));
    }
}
