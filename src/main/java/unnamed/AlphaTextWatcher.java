package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * The two-digit hex alpha field of the colour picker drives the alpha bar and the decimal alpha field.
 */
public class AlphaTextWatcher implements TextWatcher {
    public final Activity activity;
    public final SeekBar alphaSeekBar;
    public final EditText alphaInput;
    public final EditText alphaChannelInput;

    public AlphaTextWatcher(Activity activity, SeekBar alphaSeekBar, EditText alphaInput, EditText alphaChannelInput) {
        this.activity = activity;
        this.alphaSeekBar = alphaSeekBar;
        this.alphaInput = alphaInput;
        this.alphaChannelInput = alphaChannelInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only both digits count: the alpha bar's listener rewrites this field as two digits, so
        // taking a single digit would cut the typing short.
        String text = s.toString();
        // Example: "8" only shows the error, while "80" sets the alpha to 128.
        if (!text.matches("[0-9a-fA-F]{2}")) {
            alphaInput.setError("00 - FF");
            return;
        }
        int alpha = Integer.parseInt(text, 16);
        // The bar's listener sees fromUser as false here, so it rewrites only the hex field, with
        // its watcher off.
        alphaSeekBar.setProgress(alpha);
        // The decimal field follows with the same value in base ten.
        alphaChannelInput.setText(String.valueOf(alpha));
    }
}
