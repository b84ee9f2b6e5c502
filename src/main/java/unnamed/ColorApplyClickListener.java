/*
 * Handles the OK button of the color picker dialog. It reads the four seek bars of the fragment
 * held by the setup runnable, passes the combined color to the fragment's listener, and then
 * dismisses the dialog.
 */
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
        ColorPickerFragment.ColorApplier applier = ColorPickerFragment.getListener(fragment);
        // Color.argb packs each progress value as an 8-bit channel in alpha, red, green, blue
        // order, so the first, second and third bars feed red, green and blue.
        applier.onColorSelected(fragment, Color.argb(fragment.alphaSeekBar.getProgress(), fragment.firstSeekBar.getProgress(), fragment.secondSeekBar.getProgress(), fragment.thirdSeekBar.getProgress()));
        // The dialog is dismissed only after the color has been read from the bars and delivered.
        fragment.dismiss();
    }
}
