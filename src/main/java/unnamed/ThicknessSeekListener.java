package unnamed;

import android.widget.SeekBar;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class ThicknessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public ThicknessSeekListener(EditActivity activity) {
        this.activity = activity;
    }

    // The bar's value is the stroke width in pixels for the strokes drawn after it.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs on every change, including programmatic setProgress, because fromUser is
        // ignored. A progress of 0 gives a width of 0.
        activity.drawingView.setDrawingThickness((float) progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
