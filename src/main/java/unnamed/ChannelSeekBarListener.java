package unnamed;

import android.graphics.Color;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A red, green or blue bar of the colour picker: however it moves (dragged, or moved by its field or
 * the hex field), the fields show the bars' values and the preview their colour.
 */
public class ChannelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditText channelInput;
    public final TextWatcher channelWatcher;
    public final EditText hexInput;
    public final TextWatcher valuesWatcher;
    /**
     * All three listeners share the same three bars and differ only in their own field and
     * watcher.
     */
    public final SeekBar firstSeekBar, secondSeekBar, thirdSeekBar;
    public final View valuesView;
    public final TextView[] labels, fields;

    public ChannelSeekBarListener(EditText channelInput, TextWatcher channelWatcher, EditText hexInput, TextWatcher valuesWatcher, SeekBar firstSeekBar, SeekBar secondSeekBar, SeekBar thirdSeekBar, View valuesView, TextView[] labels, TextView[] fields) {
        this.channelInput = channelInput;
        this.channelWatcher = channelWatcher;
        this.hexInput = hexInput;
        this.valuesWatcher = valuesWatcher;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.valuesView = valuesView;
        this.labels = labels;
        this.fields = fields;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Built from all three bars, not just the moved one, so the hex field always holds the
        // full colour.
        int color = Color.rgb(firstSeekBar.getProgress(), secondSeekBar.getProgress(), thirdSeekBar.getProgress());
        if (fromUser) {
            // The bar is in the user's hands: both its fields show it, their watchers off meanwhile
            // so the writing doesn't move the bars again.
            EditTextSetup.removeWatchers(channelInput, hexInput, valuesWatcher, channelWatcher);
            channelInput.setText(String.valueOf(progress));
            // Example: bars 255, 128 and 0 write FF8000; the mask drops the FF alpha that
            // Color.rgb adds.
            hexInput.setText(String.format("%06X", color & 0xFFFFFF));
            EditTextSetup.addWatchers(channelInput, hexInput, valuesWatcher, channelWatcher);
        } else {
            // Moved by a field: only the hex field may be behind. The channel field that moved it
            // keeps the user's typing, and the fields stay enabled, so they keep the focus.
            hexInput.removeTextChangedListener(valuesWatcher);
            hexInput.setText(String.format("%06X", color & 0xFFFFFF));
            // Keeps the cursor after the last digit of the rewritten text.
            EditTextSetup.moveCursorToEnd(hexInput);
            hexInput.addTextChangedListener(valuesWatcher);
        }
        // Runs on both paths, so the preview follows every move of the bar.
        ColorValuesWatcher.showColor(valuesView, color, labels, fields);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
