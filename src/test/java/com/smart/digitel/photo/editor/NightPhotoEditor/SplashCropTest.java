/*
 * Robolectric tests drive the Splash screen through its two picture sources and on into cropping
 * and erasing. Each test starts from a fresh Splash built in start(), and the shadow s records
 * every activity it launches. Tests feed results back with receiveResult in the order the real
 * flow produces them: pick or capture, then crop, then eraser. Storage and camera permissions are
 * granted through grant(); without that call a click only requests them. The static picture() and
 * its PNG bytes give known content, so the copy, crop and rotation can be checked pixel by pixel.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CropActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashCropTest {
    Splash splash;
    /**
     * Shadow of splash, holding the queues of started activities that each test reads in the order
     * they were started.
     */
    ShadowActivity s;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the buttons exist and respond to performClick.
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        s = shadowOf(splash);
    }

    void grant() {
        // Granted on the application shadow, so Splash's permission check passes and a click opens
        // the picker or camera straight away instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, CAMERA);
    }

    // 40x30, red top-left quarter, blue elsewhere.
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Columns 0..19 and rows 0..14 form the 20x15 red quarter, so pixel (0,0) is red and the
        // top-right pixel (39,0) is blue, which the rotation checks rely on.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 15; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding these bytes anywhere gives back exactly the same pixels;
        // the quality argument has no effect for PNG.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    void assertStarted(Class<?> c, Intent i) {
        // Compares the explicit component's class name; an implicit intent has a null component
        // and fails here with a NullPointerException.
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void galleryCopiesThePickedImageAndStartsCrop() throws Exception {
        grant();
        splash.findViewById(R.id.gallary).performClick();
        IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 2 marks a gallery pick; receiveResult hands the result back to Splash under
        // that same code.
        assertEquals(2, pick.requestCode);
        byte[] png = png(picture());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes under the Uri, so when Splash opens an input stream on the
        // returned data it reads exactly these bytes.
        shadowOf(splash.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        s.receiveResult(pick.intent, RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = s.getNextStartedActivityForResult();
        assertStarted(CropActivity.class, crop.intent);
        assertEquals(8, crop.requestCode);
        // Crop is told the path of Splash's tempFile, and that file must hold the picked bytes
        // unchanged, showing Splash copied the stream into it before starting crop.
        assertEquals(splash.tempFile.getAbsolutePath(), crop.intent.getStringExtra("image-path"));
        assertArrayEquals(png, Files.readAllBytes(splash.tempFile.toPath()));
    }

    @Test
    public void deniedPermissionShowsToastAndStartsNothing() {
        splash.findViewById(R.id.gallary).performClick();
        ShadowActivity.PermissionsRequest asked = s.getLastRequestedPermission();
        // Without grant() the click asks for permissions under request code 1 instead of starting
        // any activity.
        assertEquals(1, asked.requestCode);
        // Empties the started-activity queue, so the null check below sees only what the denial
        // itself starts.
        s.clearNextStartedActivities();
        // -1 is PackageManager.PERMISSION_DENIED, given here for both requested permissions.
        splash.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        assertNull(s.getNextStartedActivity());
    }

    /**
     * Grants, takes the camera path with an OK capture, and returns the crop intent Splash
     * started, so a later test can answer that crop with a result of its own.
     */
    Intent cameraToCrop() {
        grant();
        splash.findViewById(R.id.camera).performClick();
        IntentForResult cam = s.getNextStartedActivityForResult();
        // The capture result carries no data, because the photo is written to the output Uri, so
        // null is passed.
        s.receiveResult(cam.intent, RESULT_OK, null);
        return s.getNextStartedActivity();
    }

    @Test
    public void cameraWritesThroughTheProviderAndItsResultStartsCrop() throws Exception {
        grant();
        splash.findViewById(R.id.camera).performClick();
        IntentForResult cam = s.getNextStartedActivityForResult();
        // Empties the queue, so the null check after the cancelled result sees only activities
        // started by that result.
        s.clearNextStartedActivities();
        assertEquals("android.media.action.IMAGE_CAPTURE", cam.intent.getAction());
        assertEquals(3, cam.requestCode);
        // "output" is MediaStore.EXTRA_OUTPUT, the Uri the camera app writes the photo into.
        Uri out = cam.intent.getParcelableExtra("output");
        assertEquals(BuildConfig.APPLICATION_ID + ".my.package.name.provider", out.getAuthority());
        // The camera writes through that Uri into tempFile.
        try (java.io.OutputStream o = splash.getContentResolver().openOutputStream(out)) {
            o.write(7);
        }
        // The single byte written through the provider Uri arrives in tempFile, showing the Uri
        // resolves to that file.
        assertEquals(1, splash.tempFile.length());
        s.receiveResult(cam.intent, RESULT_CANCELED, null);
        // A cancelled capture starts nothing; only RESULT_OK moves on to crop.
        assertNull(s.getNextStartedActivity());
        s.receiveResult(cam.intent, RESULT_OK, null);
        assertStarted(CropActivity.class, s.getNextStartedActivity());
    }

    @Test
    public void cropRatiosRotateDoneAndCancel() throws Exception {
        // CropActivity reads its picture from the file path in the "image-path" extra, so the PNG
        // is written to app storage first.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(png(picture()));
        }
        Intent in = new Intent().putExtra("image-path", f.getPath());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, in).setup().get();
        Bitmap image = crop.cropView.getImageBitmap();
        // Taken from the bitmap the crop view holds, so the expected free and original ratios
        // match what the view actually shows.
        float w = image.getWidth(), h = image.getHeight();
        int[] tiles = {R.id.lll_free, R.id.lll_Original, R.id.lll_1_1, R.id.lll_3_4, R.id.lll_4_3,
                R.id.lll_4_6, R.id.lll_6_4, R.id.lll_9_16, R.id.lll_16_9};
        int[] icons = {R.id.ll_free, R.id.ll_Original, R.id.ll_1_1, R.id.ll_3_4, R.id.ll_4_3,
                R.id.ll_4_6, R.id.ll_6_4, R.id.ll_9_16, R.id.ll_16_9};
        // Free and Original both expect the whole picture's w/h, about 1.333 for a 40x30 picture;
        // the other seven are fixed ratios in tile order.
        float[] ratios = {w / h, w / h, 1, 3 / 4f, 4 / 3f, 4 / 6f, 6 / 4f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < tiles.length; i++) {
            crop.findViewById(tiles[i]).performClick();
            for (int j = 0; j < icons.length; j++) {
                // Only the icon of the tile just clicked has a colour filter; every other icon's
                // filter is cleared.
                assertEquals(i == j, ((ImageView) crop.findViewById(icons[j])).getColorFilter() != null);
            }
            Bitmap c = crop.cropView.getCroppedBitmap();
            // The 0.02 tolerance absorbs rounding the crop rectangle to whole pixels.
            assertEquals(ratios[i], c.getWidth() / (float) c.getHeight(), 0.02f);
        }
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = crop.cropView.getImageBitmap();
        // A quarter turn swaps the sides, so the new width equals the old height, and clockwise
        // the red top-left corner moves to the top-right pixel.
        assertEquals(h, turned.getWidth(), 0);
        assertEquals(Color.RED, turned.getPixel(turned.getWidth() - 1, 0));
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        image = crop.cropView.getImageBitmap();
        assertEquals(Color.RED, image.getPixel(0, 0));
        crop.findViewById(R.id.buttonDone).performClick();
        // Done finishes with RESULT_OK; the cropped picture itself is read back from the static
        // CropActivity.croppedBitmap.
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // 16:9 is still chosen: the centred full-width band.
        int top = Math.round((h - w * 9 / 16) / 2);
        // Uses the saved bitmap's own height, so rounding the band height by one pixel does not
        // fail the comparison.
        assertTrue(CropActivity.croppedBitmap.sameAs(Bitmap.createBitmap(image, 0, top, (int) w, CropActivity.croppedBitmap.getHeight())));

        // A second CropActivity from the same intent checks Cancel on its own.
        CropActivity cancelled = Robolectric.buildActivity(CropActivity.class, in).setup().get();
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void cropWithoutAPictureClosesCancelled() {
        // With no "image-path" extra, crop finishes at once with RESULT_CANCELED.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent()).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void cropResultOpensTheEraserShowingIt() {
        Intent crop = cameraToCrop();
        Bitmap cropped = picture();
        // Splash reads the crop output from this static field when the crop result arrives, so
        // setting it here supplies the finished crop.
        CropActivity.croppedBitmap = cropped;
        // Delivered against the crop intent, so Splash receives it under crop's request code 8.
        s.receiveResult(crop, RESULT_OK, null);
        Intent next = s.getNextStartedActivity();
        assertStarted(ActivityEraser.class, next);
        ActivityEraser eraser = Robolectric.buildActivity(ActivityEraser.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) eraser.drawingView.getDrawable()).getBitmap();
        // The eraser, built from the intent Splash started, must show a bitmap with the same
        // pixels as the crop output.
        assertTrue(shown.sameAs(picture()));
    }
}
