package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * A decimal channel field of the colour picker (alpha, red, green or blue) drives its bar. The bar's
 * listener then writes the other fields and the preview.
 */
public class ChannelTextWatcher implements TextWatcher {
    public final Activity activity;
    public final EditText field;
    public final SeekBar seekBar;

    public ChannelTextWatcher(Activity activity, EditText field, SeekBar seekBar) {
        this.activity = activity;
        this.field = field;
        this.seekBar = seekBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A channel is a whole number from 0 to 255; anything else is flagged and the bar stays.
        String text = s.toString();
        // The three-digit limit keeps parseInt in range; an empty field fails the pattern too, so
        // clearing the field leaves the bar where it was.
        if (!text.matches("[0-9]{1,3}") || Integer.parseInt(text) > 255) {
            field.setError("0 - 255");
            return;
        }
        // The bar's listener sees fromUser false and rewrites only the hex field, so this field
        // keeps the typing.
        seekBar.setProgress(Integer.parseInt(text));
    }
}
