package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

public class ColorPickerSetupRunnable implements Runnable {
    public final ColorPickerFragment fragment;
    public final AlertDialog.Builder builder;

    public ColorPickerSetupRunnable(ColorPickerFragment fragment, AlertDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    // Sets up the picker views, then adds the dialog's OK and Cancel buttons.
    @Override
    public void run() {
        ColorPickerViews.initViews(this.fragment.getActivity(), this.fragment.stepButton0, this.fragment.stepButton1, this.fragment.stepButton2, this.fragment.stepButton3, this.fragment.stepButton4, this.fragment.stepButton5, this.fragment.backgroundAlpha, this.fragment.alphaSeekBar, this.fragment.redSeekBar, this.fragment.greenSeekBar, this.fragment.blueSeekBar, this.fragment.previewView, this.fragment.redLabel, this.fragment.greenLabel, this.fragment.blueLabel, this.fragment.redInput, this.fragment.alphaInput, this.fragment.greenInput, this.fragment.blueInput, this.fragment.hueInput, this.fragment.hexInput);
        ColorPickerStyler.applyStyle(this.fragment.getActivity(), this.fragment.getResources(), this.fragment.previewView, this.fragment.redLabel, this.fragment.greenLabel, this.fragment.alphaSeekBar, this.fragment.alphaInput, this.fragment.greenInput, this.fragment.blueLabel, this.fragment.redInput, this.fragment.blueInput, this.fragment.hueInput, this.fragment.hexInput, new ImageView[]{this.fragment.swatch0, this.fragment.swatch1, this.fragment.swatch2, this.fragment.swatch3, this.fragment.swatch4, this.fragment.swatch5, this.fragment.swatch6, this.fragment.swatch7, this.fragment.swatch8, this.fragment.swatch9, this.fragment.swatch10, this.fragment.swatch11, this.fragment.swatch12, this.fragment.swatch13, this.fragment.swatch14, this.fragment.swatch15, this.fragment.swatch16, this.fragment.swatch17, this.fragment.swatch18, this.fragment.swatch19});
        EditTextSetup.setupEditTexts(new EditText[]{this.fragment.alphaInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput, this.fragment.hueInput, this.fragment.hexInput});
        EditTextSetup.bindStepButtons(this.fragment.stepButton0, this.fragment.stepButton1, this.fragment.stepButton2, this.fragment.stepButton3, this.fragment.stepButton4, this.fragment.stepButton5, this.fragment.alphaInput, this.fragment.greenInput, this.fragment.redInput, this.fragment.blueInput, this.fragment.hueInput, this.fragment.hexInput);
        ColorPickerVisibility.updateVisibility(this.fragment.getActivity(), this.fragment.previewView, this.fragment.redLabel, this.fragment.greenLabel, this.fragment.alphaInput, this.fragment.greenInput, this.fragment.blueLabel, this.fragment.redInput, this.fragment.blueInput, this.fragment.hueInput, this.fragment.hexInput, this.fragment.panel1, this.fragment.panel2, this.fragment.panel3, this.fragment.panel4);
        this.fragment.previewView.getBackground().setAlpha(this.fragment.backgroundAlpha);
        this.builder.setPositiveButton(17039370, new ColorApplyClickListener(this));
        this.builder.setNegativeButton(17039360, null);
    }
}
