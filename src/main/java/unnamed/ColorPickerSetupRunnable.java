/*
 * Prepares the color picker dialog for the fragment it holds. The run method passes the fragment's
 * seek bars, text fields, watchers and color swatches through static helper classes in turn: views
 * first, then styling, click listeners, watcher binding and visibility. It then adds OK and Cancel
 * buttons to the supplied AlertDialog builder. The OK button gets a ColorApplyClickListener that
 * reaches back through this runnable to the fragment to read the final color. Because run
 * dereferences the fragment's view fields directly, they must already be set when run is called.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

public class ColorPickerSetupRunnable implements Runnable {
    /**
     * Owns every view, watcher and state value that run reads; the OK listener reads it again
     * later.
     */
    public final ColorPickerFragment fragment;
    /**
     * Builder that gains the OK and Cancel buttons at the end of run.
     */
    public final AlertDialog.Builder builder;

    public ColorPickerSetupRunnable(ColorPickerFragment fragment, AlertDialog.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    // Sets up the picker views, then adds the dialog's OK and Cancel buttons.
    @Override
    public void run() {
        // Views and watchers go to ColorPickerViews first, along with the current selectedAlpha,
        // before any styling or listener binding below.
        ColorPickerViews.initViews(this.fragment.getActivity(), this.fragment.alphaSeekWatcher, this.fragment.valuesWatcher, this.fragment.alphaFieldWatcher, this.fragment.redWatcher, this.fragment.greenWatcher, this.fragment.blueWatcher, this.fragment.selectedAlpha, this.fragment.alphaSeekBar, this.fragment.firstSeekBar, this.fragment.secondSeekBar, this.fragment.thirdSeekBar, this.fragment.valuesView, this.fragment.hashTextView, this.fragment.hashTagView, this.fragment.rgbView, this.fragment.hexInput, this.fragment.alphaInput, this.fragment.alphaChannelInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput);
        // The twenty swatch images are passed as one array in a fixed order, from red through dark
        // grey.
        ColorPickerStyler.applyStyle(this.fragment.getActivity(), this.fragment.getResources(), this.fragment.valuesView, this.fragment.hashTextView, this.fragment.hashTagView, this.fragment.alphaSeekBar, this.fragment.alphaInput, this.fragment.alphaChannelInput, this.fragment.rgbView, this.fragment.hexInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput, new ImageView[]{this.fragment.redSwatch, this.fragment.pinkSwatch, this.fragment.purpleSwatch, this.fragment.deepPurpleSwatch, this.fragment.indigoSwatch, this.fragment.blueSwatch, this.fragment.lightBlueSwatch, this.fragment.cyanSwatch, this.fragment.tealSwatch, this.fragment.greenSwatch, this.fragment.lightGreenSwatch, this.fragment.limeSwatch, this.fragment.yellowSwatch, this.fragment.amberSwatch, this.fragment.orangeSwatch, this.fragment.deepOrangeSwatch, this.fragment.brownSwatch, this.fragment.greySwatch, this.fragment.blueGreySwatch, this.fragment.darkGreySwatch});
        // All six edit texts get click listeners before their six watchers are bound on the next
        // line.
        EditTextSetup.setOnClickListeners(new EditText[]{this.fragment.alphaInput, this.fragment.hexInput, this.fragment.alphaChannelInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput});
        EditTextSetup.bindWatchers(this.fragment.alphaSeekWatcher, this.fragment.valuesWatcher, this.fragment.alphaFieldWatcher, this.fragment.redWatcher, this.fragment.greenWatcher, this.fragment.blueWatcher, this.fragment.alphaInput, this.fragment.alphaChannelInput, this.fragment.hexInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput);
        // Visibility is adjusted last among the view steps, using selectedColor and the three
        // progress labels.
        ColorPickerVisibility.updateVisibility(this.fragment.getActivity(), this.fragment.valuesView, this.fragment.hashTextView, this.fragment.hashTagView, this.fragment.alphaInput, this.fragment.alphaChannelInput, this.fragment.rgbView, this.fragment.hexInput, this.fragment.redInput, this.fragment.greenInput, this.fragment.blueInput, this.fragment.firstProgressText, this.fragment.secondProgressText, this.fragment.thirdProgressText, this.fragment.selectedColor);
        // Drawable.setAlpha takes 0 to 255, so selectedAlpha is applied to the preview background
        // as an 8-bit value.
        this.fragment.valuesView.getBackground().setAlpha(this.fragment.selectedAlpha);
        // The listener receives this runnable rather than the fragment, and reaches the fragment
        // through its field.
        this.builder.setPositiveButton(android.R.string.ok, new ColorApplyClickListener(this));
        // A null listener means Cancel only closes the dialog, with no callback.
        this.builder.setNegativeButton(android.R.string.cancel, null);
    }
}
