/*
 * Tests ColorPickerFragment as opened by the eraser's background button and the editor's colour
 * button. Swatches, drags and typed values must keep the bars, fields and preview in step. OK
 * applies the colour and stores it as colour 1, while Cancel changes nothing. Text that is not a
 * valid number is flagged and ignored.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;
import unnamed.ColorPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private static ActivityEraser eraser() {
        // A blank 60×80 capture is put in place before the eraser activity is built.
        Splash.capturedBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ActivityEraser.class).setup().get();
    }

    // Opens the picker by the activity's own button.
    private static ColorPickerFragment open(AppCompatActivity a, int button) {
        a.findViewById(button).performClick();
        // Idling the main looper lets the fragment transaction finish, so the tag lookup finds the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (ColorPickerFragment) a.getSupportFragmentManager().findFragmentByTag("1");
    }

    private static void press(ColorPickerFragment f, int which) {
        ((AlertDialog) f.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colour(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static String text(EditText e) {
        return e.getText().toString();
    }

    // A finger drags the bar from its middle to a quarter of its width.
    private static void drag(SeekBar bar) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at the middle, then move and up at a quarter; on a 200 px bar that is 100, then 50.
        // The resulting progress is read back, not predicted.
        float[] xs = {bar.getWidth() / 2f, bar.getWidth() / 4f, bar.getWidth() / 4f};
        for (int i = 0; i < 3; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], xs[i], bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void eraserBackgroundTakesThePickedColourAndThePickerReopensOnIt() {
        ActivityEraser a = eraser();
        ColorPickerFragment f = open(a, R.id.background);
        f.tealSwatch.performClick();
        // The swatch fills the hex field, so green reads 150, which is 0x96.
        assertEquals("150", text(f.greenInput));
        drag(f.firstSeekBar);
        int red = f.firstSeekBar.getProgress();
        assertEquals(String.valueOf(red), text(f.redInput));
        // Only red moved: its progress leads in two upper-case hex digits, followed by the
        // swatch's green and blue.
        assertEquals(String.format("%02X9688", red), text(f.hexInput));
        f.hexInput.setText("123456");
        f.alphaInput.setText("80");
        // Alpha hex 80 is 128; with hex 123456, the preview is 0x80123456.
        assertEquals(0x80123456, colour(f.valuesView));
        press(f, BUTTON_POSITIVE);
        assertEquals(0x80123456, colour(a.mainLayout));
        assertEquals(0x80123456, ColorPickerFragment.loadColor(a, 1));

        // Reopening starts from the stored colour: blue 0x56, or 86, on the third bar and alpha
        // 128 on its bar.
        f = open(a, R.id.background);
        assertEquals("123456", text(f.hexInput));
        assertEquals(128, f.alphaSeekBar.getProgress());
        assertEquals(0x56, f.thirdSeekBar.getProgress());
        f.redSwatch.performClick();
        // Cancel after choosing red leaves both the shown and the stored colour at the earlier
        // pick.
        press(f, BUTTON_NEGATIVE);
        assertEquals(0x80123456, colour(a.mainLayout));
        assertEquals(0x80123456, ColorPickerFragment.loadColor(a, 1));
    }

    @Test
    public void editorColourButtonPutsThePickedColourBehindTheCutOut() {
        AppConstants.inputBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        ColorPickerFragment f = open(a, R.id.color);
        f.indigoSwatch.performClick();
        press(f, BUTTON_POSITIVE);
        // The swatch makes the colour fully opaque, hence the FF alpha byte.
        assertEquals(0xFF3F51B5, colour(a.bgImage));
        assertEquals(0xFF3F51B5, ColorPickerFragment.loadColor(a, 1));
    }

    @Test
    public void aFieldThatIsNotItsNumberShowsItsErrorAndChangesNothing() {
        ColorPickerFragment f = open(eraser(), R.id.background);
        // Each entry breaks its own field's rule: G is not hex, x is no number, 256 is above 255,
        // one alpha digit is too few, and the alpha channel is empty.
        f.hexInput.setText("12345G");
        f.redInput.setText("x");
        f.greenInput.setText("256");
        f.alphaInput.setText("F");
        f.alphaChannelInput.setText("");
        for (EditText e : new EditText[]{f.hexInput, f.redInput, f.greenInput, f.alphaInput, f.alphaChannelInput}) {
            assertNotNull(e.getError());
        }
        for (SeekBar s : new SeekBar[]{f.alphaSeekBar, f.firstSeekBar, f.secondSeekBar, f.thirdSeekBar}) {
            // The bars stay at 255, the opaque white this fresh picker started on.
            assertEquals(255, s.getProgress());
        }
        assertEquals(0xFFFFFFFF, colour(f.valuesView));

        // Lower-case hex and decimal channels are taken, and each brings the other fields along.
        f.hexInput.setText("abcdef");
        // Blue 7 replaces the last hex pair, giving ABCD07, and alpha 128 shows as 80 in hex.
        f.blueInput.setText("7");
        f.alphaChannelInput.setText("128");
        assertEquals("ABCD07", text(f.hexInput));
        assertEquals("80", text(f.alphaInput));
        assertEquals(0x80ABCD07, colour(f.valuesView));
    }
}
