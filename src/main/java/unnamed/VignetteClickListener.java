package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class VignetteClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public VignetteClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 7 runs VignetteFilter. The bar and its label show the level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 7;
        EditActivity.refreshSlider(activity, activity.vignetteLevel);
    }
}
