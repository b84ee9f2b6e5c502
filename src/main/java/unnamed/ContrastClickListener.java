package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ContrastClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public ContrastClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 1 runs ContrastFilter. The bar and its label show the level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 1;
        // sliderMode is set before refreshSlider runs, so anything reading it there sees mode 1.
        EditActivity.refreshSlider(activity, activity.contrastLevel);
    }
}
