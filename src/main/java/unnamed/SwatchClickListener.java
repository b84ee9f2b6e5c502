package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * A swatch of the colour picker selects the colour it is tagged with (#RRGGBB), fully opaque,
 * through the alpha and hex fields, whose watchers move the rest.
 */
public class SwatchClickListener implements View.OnClickListener {
    public final ImageView swatch;
    public final EditText alphaInput;
    public final EditText hexInput;

    public SwatchClickListener(ImageView swatch, EditText alphaInput, EditText hexInput) {
        this.swatch = swatch;
        this.alphaInput = alphaInput;
        this.hexInput = hexInput;
    }

    @Override
    public void onClick(View v) {
        alphaInput.setText("FF");
        // The tag must be a String such as "#3F51B5". substring(1) drops the '#', which puts
        // 3F51B5 in the hex field.
        hexInput.setText(((String) swatch.getTag()).substring(1));
    }
}
