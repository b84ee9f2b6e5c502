/*
 * Starts the app the way a launcher would, by resolving the MAIN/LAUNCHER entry of this package
 * instead of naming a class, so the check follows whichever activity the manifest declares.
 * launch() is static and returns the started activity, and start() builds on it to render the
 * decor view into a bitmap and write that bitmap to disk.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start in its host: resolves the manifest's MAIN/LAUNCHER intent, starts that activity,
 * prints its name and writes a screenshot of its window to target/start.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The launcher activity, started as the launcher starts it. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flag 0 applies no extra filtering; the package set on the intent limits matches to this
        // app. Only the first match is used, and an empty list throws IndexOutOfBoundsException.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The resolved component is set on the intent, so the activity's getIntent() carries what
        // a launcher sends; setup() runs it through create, start and resume.
        Activity activity = Robolectric.buildActivity(launcher, intent.setClassName(found.get(0).activityInfo.packageName, launcher.getName())).setup().get();
        // Runs work posted during startup, so the screenshot shows its effect.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println(activity.getClass().getSimpleName());
        View window = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File(System.getProperty("user.dir"), "target/start.png");
        // Creates the target folder if it is missing, relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
