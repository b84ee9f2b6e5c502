package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ColorPickerVisibility {
    /**
     * Shows the stored colour when the dialog opens. The channel fields start on the bars' layout
     * values; the hex field then brings in the stored colour, and its watcher (bound by now) moves
     * the channel fields, the bars, the preview and the text colours to it.
     */
    public static void updateVisibility(Activity activity, View valuesView, TextView hashTextView, TextView hashTagView, EditText alphaInput, EditText alphaChannelInput, TextView rgbView, EditText hexInput, EditText redInput, EditText greenInput, EditText blueInput, String firstProgressText, String secondProgressText, String thirdProgressText, int selectedColor) {
        // The channel watchers are bound by now, so each write moves its bar to the value it
        // already shows.
        redInput.setText(firstProgressText);
        greenInput.setText(secondProgressText);
        blueInput.setText(thirdProgressText);
        // Example: 0x80FF8000 writes FF8000; alpha is masked off because the alpha bar carries it.
        hexInput.setText(String.format("%06X", selectedColor & 0xFFFFFF));
    }
}
