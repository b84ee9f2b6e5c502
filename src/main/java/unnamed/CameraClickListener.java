package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.Splash;

public class CameraClickListener implements View.OnClickListener {
    public final Splash splash;

    public CameraClickListener(Splash splash) {
        this.splash = splash;
    }

    // The action is stored first, because a permission request may stand between the click and
    // running it; onRequestPermissionsResult then runs it from pendingAction.
    @Override
    public void onClick(View v) {
        // 1 is this button's action code; the creation button stores 3.
        splash.pendingAction = 1;
        Splash.callCheckPermissionsThenProceed(splash);
    }
}
