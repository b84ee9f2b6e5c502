/*
 * Routes a single seek bar to whichever adjustment EditActivity currently has selected. While the
 * user drags, only the slider display is refreshed. On release, the progress is stored into the
 * level that matches the slider mode (contrast for 1 through vignette for 7), the slider is
 * refreshed again and the filters are rerun. Filtering therefore runs once per drag gesture rather
 * than once per step.
 */
package unnamed;

import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class EditActivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public EditActivitySeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code arrive with fromUser false and are skipped, so setting the bar
        // programmatically does not refresh the slider here.
        if (fromUser) {
            EditActivity.refreshSlider(activity, progress);
        }
    }

    // Stores the value for the current adjustment mode and reapplies the filters.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For a mode outside 1 to 7, no level is stored, but the slider is still refreshed and the
        // filters still rerun.
        if (EditActivity.getSliderMode(activity) == 1) {
            EditActivity.setContrastLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 2) {
            EditActivity.setExposureLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 3) {
            EditActivity.setSharpenLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 4) {
            EditActivity.setHighlightLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 5) {
            EditActivity.setShadowLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 6) {
            EditActivity.setTemperatureLevel(activity, seekBar.getProgress());
        } else if (EditActivity.getSliderMode(activity) == 7) {
            EditActivity.setVignetteLevel(activity, seekBar.getProgress());
        }
        // For example, mode 2 with progress 40 stores an exposure of 40, then the slider shows 40
        // and the filters run again.
        EditActivity.refreshSlider(activity, seekBar.getProgress());
        EditActivity.triggerFilters(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
