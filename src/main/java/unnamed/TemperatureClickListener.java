package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class TemperatureClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public TemperatureClickListener(EditActivity activity) {
        this.activity = activity;
    }

    // Mode 6 runs WhiteBalanceFilter, whose value (neutral 5000) is a white-balance colour
    // temperature. The bar and its label show the level stored for it.
    @Override
    public void onClick(View view) {
        activity.sliderMode = 6;
        // The label counts from the neutral level 6, so a stored level of 9 is shown as "3".
        EditActivity.refreshSlider(activity, activity.temperatureLevel);
    }
}
