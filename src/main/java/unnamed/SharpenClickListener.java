package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class SharpenClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public SharpenClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 3 runs SharpenFilter, whose value (neutral 0) is a sharpening amount. The bar and
    // its label show the level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 3;
        EditActivity.refreshSlider(activity, activity.sharpenLevel);
    }
}
