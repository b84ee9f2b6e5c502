package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class HighlightClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public HighlightClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 4 is HighlightShadowFilter's highlights value (neutral 1). The bar and its label show
    // the level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 4;
        // highlightLevel is passed in so the bar shows this mode's value, not whichever mode came
        // before.
        EditActivity.refreshSlider(activity, activity.highlightLevel);
    }
}
