package unnamed;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerViews {
    /**
     * Sets the alpha bar and fields to the stored alpha and wires each bar to its fields. The stored
     * colour's channels come in through the hex field once the watchers are bound (updateVisibility).
     */
    public static void initViews(Activity activity, TextWatcher alphaSeekWatcher, TextWatcher valuesWatcher, TextWatcher alphaFieldWatcher, TextWatcher redWatcher, TextWatcher greenWatcher, TextWatcher blueWatcher, int selectedAlpha, SeekBar alphaSeekBar, SeekBar firstSeekBar, SeekBar secondSeekBar, SeekBar thirdSeekBar, View valuesView, TextView hashTextView, TextView hashTagView, TextView rgbView, EditText hexInput, EditText alphaInput, EditText alphaChannelInput, EditText redInput, EditText greenInput, EditText blueInput) {
        // The stored alpha goes in before the bars are wired: the fields' watchers aren't bound yet,
        // and the runnable gives the preview this alpha afterwards.
        alphaSeekBar.setProgress(selectedAlpha);
        // Example: alpha 128 shows as 80 in this hex field and 128 in the decimal one.
        alphaInput.setText(String.format("%02X", selectedAlpha));
        alphaChannelInput.setText(String.valueOf(selectedAlpha));
        // showColor gives labels the darker text colour and fields the plain one; all three
        // channel listeners share both arrays.
        TextView[] labels = {hashTextView, hashTagView, rgbView};
        TextView[] fields = {alphaInput, alphaChannelInput, hexInput, redInput, greenInput, blueInput};
        // The alpha bar has its own listener; only red, green and blue share
        // ChannelSeekBarListener.
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(alphaInput, alphaSeekWatcher, alphaChannelInput, alphaFieldWatcher, valuesView));
        // Each listener gets its own channel field and watcher but the same three bars, so moving
        // any bar recomputes the whole colour.
        firstSeekBar.setOnSeekBarChangeListener(new ChannelSeekBarListener(redInput, redWatcher, hexInput, valuesWatcher, firstSeekBar, secondSeekBar, thirdSeekBar, valuesView, labels, fields));
        secondSeekBar.setOnSeekBarChangeListener(new ChannelSeekBarListener(greenInput, greenWatcher, hexInput, valuesWatcher, firstSeekBar, secondSeekBar, thirdSeekBar, valuesView, labels, fields));
        thirdSeekBar.setOnSeekBarChangeListener(new ChannelSeekBarListener(blueInput, blueWatcher, hexInput, valuesWatcher, firstSeekBar, secondSeekBar, thirdSeekBar, valuesView, labels, fields));
    }
}
