/*
 * The one method takes many views, but only the swatch array and the alpha and hex fields are
 * used; the two fields go to each swatch's listener.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerStyler {
    /**
     * Each swatch shows the colour it is tagged with, and a click on it selects that colour.
     */
    public static void applyStyle(Activity activity, Resources res, View valuesView, TextView hashTextView, TextView hashTagView, SeekBar alphaSeekBar, EditText alphaInput, EditText alphaChannelInput, TextView rgbView, EditText hexInput, EditText redInput, EditText greenInput, EditText blueInput, ImageView[] swatches) {
        for (ImageView swatch : swatches) {
            // Each tag must be a String that Color.parseColor accepts, such as #RRGGBB, or the
            // cast or the parse throws.
            swatch.setBackgroundColor(Color.parseColor((String) swatch.getTag()));
            swatch.setOnClickListener(new SwatchClickListener(swatch, alphaInput, hexInput));
        }
    }
}
