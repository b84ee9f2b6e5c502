/*
 * Finishes an eraser save. It publishes the activity's resultBitmap through the shared
 * AppConstants.sourceBitmap slot, starts ActivityFeather and closes the loading dialog.
 */
package unnamed;

import android.content.Intent;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;

public class EraserSaveRunnable implements Runnable {
    public final ActivityEraser activity;
    public final LoadingDialog dialog;

    public EraserSaveRunnable(ActivityEraser activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    // Hands the erased bitmap over to the feather screen.
    @Override
    public void run() {
        // The intent carries no bitmap, so the bitmap is placed in the static slot before
        // startActivity.
        AppConstants.sourceBitmap = activity.resultBitmap;
        Intent intent = new Intent(activity.getApplicationContext(), ActivityFeather.class);
        activity.startActivity(intent);
        // The loading dialog closes only after the next screen has been launched.
        dialog.dismiss();
    }
}
