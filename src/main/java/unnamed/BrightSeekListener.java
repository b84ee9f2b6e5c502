package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class BrightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public BrightSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * The middle of the bar leaves the picture as it is; each end adds or takes away half the
     * channel range from red, green and blue. It is a colour filter on the shown image, so it
     * stays over whatever the filters and flip put there and never compounds.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: max 100 and progress 75 add (75 - 50) / 100 * 255 = 63.75 to each channel;
        // progress 0 adds -127.5. Results are clamped to 0 to 255.
        float offset = (progress - seekBar.getMax() / 2.0f) / seekBar.getMax() * 255.0f;
        // The alpha row is the identity with no offset, so transparency is never changed.
        activity.editImage.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0})));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
