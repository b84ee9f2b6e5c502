package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;

public class ColorApplyClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerSetupRunnable setup;

    public ColorApplyClickListener(ColorPickerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerFragment fragment = setup.fragment;
        ColorPickerFragment.ColorApplier applier = ColorPickerFragment.createApplier(fragment);
        applier.apply(fragment, Color.argb(fragment.alphaSeekBar.getProgress(), fragment.redSeekBar.getProgress(), fragment.greenSeekBar.getProgress(), fragment.blueSeekBar.getProgress()));
        fragment.dismiss();
    }
}
