/*
 * Ties the blur bar to the editor's background view: every progress change sets bgImage to a fresh
 * blur of the sharp original at that progress.
 */
package unnamed;

import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public BlurSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    // Always blurs originalBitmap, the sharp background, so moving the bar back sharpens it again.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code also reblurs.
        activity.bgImage.setImageBitmap(activity.blurBitmap(activity.originalBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
