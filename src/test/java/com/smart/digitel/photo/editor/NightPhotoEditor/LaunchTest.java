/*
 * Checks that the launch path through Start.launch() opens Splash and that its camera, gallery and
 * creation buttons are all shown; any other first screen or hidden button fails.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherIntentOpensSplashWithItsThreeButtons() throws Exception {
        Activity activity = Start.launch();
        assertEquals(Splash.class, activity.getClass());
        for (int id : new int[]{R.id.camera, R.id.gallary, R.id.creation}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
