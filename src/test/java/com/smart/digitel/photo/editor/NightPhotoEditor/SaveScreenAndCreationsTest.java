/*
 * Robolectric tests for the saved-picture screen and the album of creations, using PNGs written
 * into the app-named folder under external storage. setUp clears the FileProvider root cache,
 * registers a media provider that lists that folder, creates the folder and clears
 * AppConstants.savedImagePath, all before any activity is built. Tests click views, idle the main
 * looper, and check started intents, toasts, dialogs, visibility and the files left on disk. The
 * eraser tests reuse freshProviderRoots and extend MediaProvider.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenAndCreationsTest {
    /**
     * The app-named folder the album lists; setUp creates it for each test.
     */
    File folder;

    /** The media store's answer to the album's query: the pictures in the folder named in it. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Each row is a hash id, the folder name, the file name and the path, so the caller's
         * projection needs exactly four columns in that order.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One picture's own row: gone, as for a deleted one.
            if (args == null) return new MatrixCursor(new String[]{"_data"});
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] files = new File(Environment.getExternalStorageDirectory(), args[0]).listFiles();
            // Sorting by path puts a.png before b.png, so grid position 0 is a.png.
            Arrays.sort(files);
            for (File f : files) cursor.addRow(new Object[]{f.hashCode(), args[0], f.getName(), f.getPath()});
            return cursor;
        }
        /**
         * The other operations do nothing: no type, no inserted Uri, and zero rows deleted or
         * updated.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider keeps the roots it read first for good, while each test has its own storage folders. */
    static void freshProviderRoots() throws Exception {
        // Reads the private static sCache by reflection and clears it, so the next lookup reads
        // roots for this test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        freshProviderRoots();
        // Registered under MediaStore.AUTHORITY so the album's media queries reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        folder = new File(Environment.getExternalStorageDirectory(), str(R.string.app_name));
        folder.mkdirs();
        // AppConstants is static, so without this reset a path from an earlier test would carry
        // over.
        AppConstants.savedImagePath = null;
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Writes a blank 40x30 PNG with the given name into the folder and returns the file.
     */
    File save(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Idles after the click so posted work, such as a dialog or a started intent, is done before
     * the checks.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing was started; each call takes the intent it returns, so successive
     * calls see successive intents.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Registers the package with the shadow package manager so the app finds it installed.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The stream is a content Uri that the receiving app is granted to read, with the picture's bytes. */
    static void assertSharesPicture(Activity a, File picture, Intent sent) throws Exception {
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the app id plus the provider suffix, and the bytes read through
        // the Uri must equal the file's bytes exactly.
        assertEquals(BuildConfig.APPLICATION_ID + ".my.package.name.provider", uri.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    /** Both screens' share bars: missing apps toast, installed ones get ACTION_SEND with the picture and text. */
    static void checkShares(Activity a, File picture) throws Exception {
        // The expected text is a line with the app name, then a store page address ending in the
        // package name.
        String text = "Created by :- " + str(R.string.app_name)
                + "\nhttp://play.google.com/store/apps/details?id=" + a.getPackageName();
        // Before the two apps' packages are installed, their buttons only toast and start nothing.
        click(a, R.id.instagram_btn);
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.fb_btn);
        assertEquals("Facebook is not installed in device.", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        install("com.instagram.android");
        install("com.facebook.katana");
        // After install, all three buttons send, including the third, whose app is never
        // installed.
        for (int id : new int[]{R.id.instagram_btn, R.id.fb_btn, R.id.whatsapp_btn}) {
            click(a, id);
            Intent sent = next(a);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertSharesPicture(a, picture, sent);
            assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The generic share wraps the send intent in a chooser, so the picture is checked on the
        // chooser's EXTRA_INTENT.
        click(a, R.id.sharebtn);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesPicture(a, picture, chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void saveScreenShowsThePictureSharesItAndGoesHome() throws Exception {
        // The screen shows the last saved path in txtPath and draws the picture into both image
        // views.
        AppConstants.savedImagePath = save("20240101_120000.png").getPath();
        ImageSaveActivity a = Robolectric.buildActivity(ImageSaveActivity.class).setup().get();
        assertEquals(AppConstants.savedImagePath, ((TextView) a.findViewById(R.id.txtPath)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.blurImg)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.shareImg)).getDrawable());
        checkShares(a, new File(AppConstants.savedImagePath));
        // gifView opens the market page for this package, and home starts Splash with CLEAR_TOP
        // and finishes this screen. On a second instance, back only finishes it.
        click(a, R.id.gifView);
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());
        click(a, R.id.imgHome);
        Intent home = next(a);
        assertEquals(Splash.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        ImageSaveActivity b = Robolectric.buildActivity(ImageSaveActivity.class).setup().get();
        click(b, R.id.imgBack);
        assertTrue(b.isFinishing());
    }

    /**
     * Grants storage and camera permissions, clicks Splash's creation button, and builds the album
     * from the intent that starts. It then idles so the album's posted work has run.
     */
    CreationActivity openAlbumFromSplash() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        click(splash, R.id.creation);
        Intent intent = next(splash);
        assertEquals(CreationActivity.class.getName(), intent.getComponent().getClassName());
        CreationActivity a = Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    @Test
    public void albumShowsSavedPicturesOpensOneSharesItAndGoesBack() throws Exception {
        // b.png is set as the last saved picture; the album passes it to the media scanner and
        // lists both files.
        File first = save("a.png");
        AppConstants.savedImagePath = save("b.png").getPath();
        CreationActivity a = openAlbumFromSplash();
        // The picture the editor saved last is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(AppConstants.savedImagePath));
        assertEquals(View.GONE, a.findViewById(R.id.noImage).getVisibility());
        assertEquals(2, grid(a).getChildCount());
        // Clicking position 0 opens a.png, named in the title with the bottom bar shown. The first
        // layBack closes that view and only the second finishes the album.
        grid(a).getChildAt(0).performClick();
        assertEquals("a.png", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layBottom).getVisibility());
        checkShares(a, first);
        click(a, R.id.layBack);
        assertEquals(View.GONE, a.findViewById(R.id.layBottom).getVisibility());
        assertFalse(a.isFinishing());
        click(a, R.id.layBack);
        assertTrue(a.isFinishing());
    }

    /**
     * Presses the given button on the newest dialog, which must be a support AlertDialog, idles,
     * and checks that the dialog closed.
     */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteAsksThenRemovesTheOpenPictureOrAll() throws Exception {
        File first = save("a.png");
        File second = save("b.png");
        CreationActivity a = openAlbumFromSplash();
        // With a picture open, delete asks first. The negative answer keeps the file; the positive
        // one removes only that file and hides the bottom bar.
        grid(a).getChildAt(0).performClick();
        click(a, R.id.layDelete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        click(a, R.id.layDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(View.GONE, a.findViewById(R.id.layBottom).getVisibility());
        // The other picture stays listed, and the grid's delete now asks to delete all.
        assertEquals(Arrays.asList(second.getPath()), a.imagePaths);
        assertEquals(1, grid(a).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.noImage).getVisibility());
        // From the grid, the positive answer removes every file in the folder, empties the
        // adapter, shows noImage and hides the delete button.
        click(a, R.id.layDelete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.exists());
        click(a, R.id.layDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, folder.list().length);
        assertEquals(0, grid(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layDelete).getVisibility());
    }

    @Test
    public void albumOpensEmptyBeforeAnythingWasSavedOrWhenTheSavedPictureIsGone() {
        // Runs once with no saved path and once with a content Uri for which the provider returns
        // no rows; both open an empty album titled with the Album string.
        for (String saved : new String[]{null, "content://media/external/images/media/99"}) {
            AppConstants.savedImagePath = saved;
            CreationActivity a = openAlbumFromSplash();
            assertEquals(View.VISIBLE, a.findViewById(R.id.noImage).getVisibility());
            assertEquals(View.INVISIBLE, a.findViewById(R.id.layDelete).getVisibility());
            assertEquals(0, grid(a).getAdapter().getItemCount());
            assertEquals(str(R.string.Album), ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        }
    }
}
