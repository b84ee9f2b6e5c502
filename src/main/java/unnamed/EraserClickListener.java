/*
 * Handles a click on the eraser screen by clearing the activity's touchLocked flag and then
 * opening the color picker for that activity, passing 1.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;

public class EraserClickListener implements View.OnClickListener {
    public final ActivityEraser activity;

    public EraserClickListener(ActivityEraser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.touchLocked = false;
        ColorPickerFragment.showPicker(activity, 1);
    }
}
