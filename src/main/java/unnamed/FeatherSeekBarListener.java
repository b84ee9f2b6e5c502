package unnamed;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;

public class FeatherSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityFeather feather;

    public FeatherSeekBarListener(ActivityFeather feather) {
        this.feather = feather;
    }

    /**
     * Feathers the untouched cut-out again at each value, so moving the bar back softens less.
     * insetBitmap needs the size below half the picture's smaller side, so a bar past that
     * feathers at the largest size the picture allows.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A 400x301 picture gives (301 - 1) / 2 = 150, so progress 200 feathers at 150.
        int limit = (Math.min(feather.bitmap.getWidth(), feather.bitmap.getHeight()) - 1) / 2;
        feather.featherSize = Math.min(progress, limit);
        // feather.bitmap stays the source. Each result is new and never fed back in as input.
        Bitmap feathered = feather.featherBitmap(feather.bitmap, feather.featherSize);
        feather.imageView.setImageBitmap(feathered);
        // Save hands currentBitmap on to the editor.
        AppConstants.currentBitmap = feathered;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
