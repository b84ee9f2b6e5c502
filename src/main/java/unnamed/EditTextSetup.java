/*
 * Static helpers attach and detach TextWatchers on EditText fields for alpha, hex and red, green
 * and blue values, give each field a click listener, and move the caret to the end. addWatchers
 * and removeWatchers form a pair: one attaches two watchers and enables their fields, the other
 * detaches them and disables the fields.
 */
package unnamed;

import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextSetup {
    /**
     * The watchers and the fields come in different orders; each watcher goes to the field with
     * its own name.
     */
    public static void bindWatchers(TextWatcher alphaSeekWatcher, TextWatcher valuesWatcher, TextWatcher alphaFieldWatcher, TextWatcher redWatcher, TextWatcher greenWatcher, TextWatcher blueWatcher, EditText alphaInput, EditText alphaChannelInput, EditText hexInput, EditText redInput, EditText greenInput, EditText blueInput) {
        alphaInput.addTextChangedListener(alphaSeekWatcher);
        hexInput.addTextChangedListener(valuesWatcher);
        alphaChannelInput.addTextChangedListener(alphaFieldWatcher);
        redInput.addTextChangedListener(redWatcher);
        greenInput.addTextChangedListener(greenWatcher);
        blueInput.addTextChangedListener(blueWatcher);
    }

    public static void addWatchers(EditText channelInput, EditText hexInput, TextWatcher hexWatcher, TextWatcher channelWatcher) {
        hexInput.addTextChangedListener(hexWatcher);
        hexInput.setEnabled(true);
        channelInput.addTextChangedListener(channelWatcher);
        channelInput.setEnabled(true);
    }

    /**
     * Each field gets its own EditTextClickListener holding that field. A call with no arguments
     * does nothing.
     */
    public static void setOnClickListeners(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setOnClickListener(new EditTextClickListener(editText));
        }
    }

    /**
     * A selection at the text length puts the caret after the last character; for example,
     * "FF00AA" has length 6, so the caret goes to index 6. Empty text is skipped and keeps its
     * selection.
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Detaching matches watcher instances, so these must be the same objects passed to
     * addWatchers, or the old watchers stay attached while the fields are disabled.
     */
    public static void removeWatchers(EditText channelInput, EditText hexInput, TextWatcher hexWatcher, TextWatcher channelWatcher) {
        hexInput.removeTextChangedListener(hexWatcher);
        hexInput.setEnabled(false);
        channelInput.removeTextChangedListener(channelWatcher);
        channelInput.setEnabled(false);
    }
}
