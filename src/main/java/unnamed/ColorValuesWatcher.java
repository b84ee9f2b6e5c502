package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The six-digit hex field of the colour picker drives the preview's colour, the red, green and blue
 * fields and bars, and the text colours of the labels and fields drawn over the preview.
 */
public class ColorValuesWatcher implements TextWatcher {
    public final Activity activity;
    public final View valuesView;
    public final TextView hashTextView, hashTagView, rgbView;
    public final EditText alphaInput, alphaChannelInput, hexInput, redInput, greenInput, blueInput;
    public final SeekBar firstSeekBar, secondSeekBar, thirdSeekBar;

    public ColorValuesWatcher(Activity activity, View valuesView, TextView hashTextView, TextView hashTagView, EditText alphaInput, EditText alphaChannelInput, TextView rgbView, EditText hexInput, EditText redInput, EditText greenInput, EditText blueInput, SeekBar firstSeekBar, SeekBar secondSeekBar, SeekBar thirdSeekBar) {
        this.activity = activity;
        this.valuesView = valuesView;
        this.hashTextView = hashTextView;
        this.hashTagView = hashTagView;
        this.alphaInput = alphaInput;
        this.alphaChannelInput = alphaChannelInput;
        this.rgbView = rgbView;
        this.hexInput = hexInput;
        this.redInput = redInput;
        this.greenInput = greenInput;
        this.blueInput = blueInput;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only all six digits count: the bars' listeners rewrite this field as six digits, so a
        // partly typed value would be cut short.
        String text = s.toString();
        // An empty field fails the pattern too: it is flagged and nothing else changes.
        if (!text.matches("[0-9a-fA-F]{6}")) {
            hexInput.setError("RRGGBB");
            return;
        }
        // Six hex digits fit in an int with no sign trouble; Color.red, green and blue read bits
        // 16 to 23, 8 to 15 and 0 to 7, so the missing alpha byte does not matter.
        int color = Integer.parseInt(text, 16);
        // The bars' listeners see fromUser false and rewrite this field only with this watcher
        // removed, so there is no loop.
        firstSeekBar.setProgress(Color.red(color));
        secondSeekBar.setProgress(Color.green(color));
        thirdSeekBar.setProgress(Color.blue(color));
        // Writing the channel fields fires their watchers, which set each bar to the value it was
        // just given.
        redInput.setText(String.valueOf(Color.red(color)));
        greenInput.setText(String.valueOf(Color.green(color)));
        blueInput.setText(String.valueOf(Color.blue(color)));
        // The preview is painted last, after the bars' listeners painted it, so this colour stays.
        showColor(valuesView, color, new TextView[]{hashTextView, hashTagView, rgbView}, new TextView[]{alphaInput, alphaChannelInput, hexInput, redInput, greenInput, blueInput});
    }

    /**
     * Paints the preview in the colour's red, green and blue and the text over it in the inverted
     * colour, labels a shade darker than the fields, so it stays readable. The preview keeps the
     * alpha the alpha bar gave it: setBackgroundColor alone would make it opaque again.
     */
    public static void showColor(View valuesView, int color, TextView[] labels, TextView[] fields) {
        // Example: a preview at alpha 128 stays at 128 after a new colour instead of going back to
        // 255.
        int alpha = valuesView.getBackground().getAlpha();
        valuesView.setBackgroundColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        valuesView.getBackground().setAlpha(alpha);
        int textColor = ColorPickerFragment.invertColor(color);
        for (TextView label : labels) {
            label.setTextColor(ColorPickerFragment.darkenColor(textColor, 0.8f));
        }
        for (TextView field : fields) {
            field.setTextColor(textColor);
        }
    }
}
