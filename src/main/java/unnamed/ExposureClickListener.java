package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ExposureClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public ExposureClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 2 runs ExposureFilter, which scales the light. The bar and its label show the level
    // stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 2;
        // The stored exposure level is passed in, so the bar shows this mode's value and not the
        // previous mode's.
        EditActivity.refreshSlider(activity, activity.exposureLevel);
    }
}
