package unnamed;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * The alpha bar of the colour picker: however it moves, the hex and decimal alpha fields show its
 * value and the preview its transparency.
 */
public class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditText alphaInput;
    public final TextWatcher alphaSeekWatcher;
    public final EditText alphaChannelInput;
    public final TextWatcher alphaFieldWatcher;
    public final View valuesView;

    /**
     * Every view and watcher comes from the colour picker that builds this listener.
     */
    public AlphaSeekBarListener(EditText alphaInput, TextWatcher alphaSeekWatcher, EditText alphaChannelInput, TextWatcher alphaFieldWatcher, View valuesView) {
        this.alphaInput = alphaInput;
        this.alphaSeekWatcher = alphaSeekWatcher;
        this.alphaChannelInput = alphaChannelInput;
        this.alphaFieldWatcher = alphaFieldWatcher;
        this.valuesView = valuesView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The bar is in the user's hands: both alpha fields show it, their watchers off
            // meanwhile so the writing doesn't move the bar again.
            EditTextSetup.removeWatchers(alphaChannelInput, alphaInput, alphaSeekWatcher, alphaFieldWatcher);
            // Two uppercase hex digits, for example 128 becomes "80" and 5 becomes "05".
            alphaInput.setText(String.format("%02X", progress));
            alphaChannelInput.setText(String.valueOf(progress));
            EditTextSetup.addWatchers(alphaChannelInput, alphaInput, alphaSeekWatcher, alphaFieldWatcher);
        } else {
            // Moved by a field: the hex alpha field may be behind (the hex one writes the decimal
            // one itself). The fields stay enabled, so they keep the focus.
            alphaInput.removeTextChangedListener(alphaSeekWatcher);
            alphaInput.setText(String.format("%02X", progress));
            EditTextSetup.moveCursorToEnd(alphaInput);
            alphaInput.addTextChangedListener(alphaSeekWatcher);
        }
        // Progress goes straight in as the preview background's drawable alpha, where 0 is
        // transparent and 255 is opaque.
        valuesView.getBackground().setAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
