package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ShadowClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public ShadowClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 5 is HighlightShadowFilter's shadows value (neutral 0). The bar and its label show the
    // level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 5;
        EditActivity.refreshSlider(activity, activity.shadowLevel);
    }
}
