/*
 * Shows a color-picker dialog for a numeric id carried as the fragment tag. It loads the color
 * saved for that id and wires text watchers: each channel field is kept in step with its seek bar,
 * and one watcher updates the shared value views. ColorPickerSetupRunnable then finishes the UI
 * before the builder gets the view. Colors persist as decimal strings in a preferences file named
 * after the id. The host activity must implement ColorApplier.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smart.digitel.photo.editor.NightPhotoEditor.R;

/**
 * Color picker dialog; the selected color is stored in SharedPreferences under the id given as the fragment tag.
 */
public class ColorPickerFragment extends DialogFragment {

    /**
     * Preset swatch views, each bound in onCreateDialog to the layout id that matches its name.
     */
    public ImageView pinkSwatch, purpleSwatch, deepPurpleSwatch, indigoSwatch, blueSwatch, lightBlueSwatch, cyanSwatch,
            tealSwatch, greenSwatch, lightGreenSwatch, limeSwatch, yellowSwatch, amberSwatch, orangeSwatch, deepOrangeSwatch,
            brownSwatch, greySwatch, blueGreySwatch, darkGreySwatch, redSwatch;
    /**
     * alphaSeekBar drives alpha; the watchers below pair first, second and third with the red,
     * green and blue fields.
     */
    public SeekBar alphaSeekBar, firstSeekBar, secondSeekBar, thirdSeekBar;
    public View dialogView, valuesView;
    public TextView hashTextView, hashTagView, rgbView;
    /**
     * selectedColor is the full ARGB int read from preferences; selectedAlpha is only its top
     * byte, 0 to 255.
     */
    public int selectedColor, selectedAlpha;
    /**
     * Initial seek bar positions as decimal strings, captured before any watcher is created.
     */
    public String firstProgressText, secondProgressText, thirdProgressText;

    public TextWatcher alphaSeekWatcher, valuesWatcher, alphaFieldWatcher, redWatcher, greenWatcher, blueWatcher;

    public EditText alphaInput, hexInput, alphaChannelInput, redInput, greenInput, blueInput;
    public ColorApplier colorSelectedListener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // bind views to objects
        this.dialogView = getActivity().getLayoutInflater().inflate(R.layout.color_dialog, null);
        // The cast throws ClassCastException unless the hosting activity implements ColorApplier.
        this.colorSelectedListener = (ColorApplier) getActivity();
        this.hashTextView = (TextView) dialogView.findViewById(R.id.hashtext);
        this.hashTagView = (TextView) dialogView.findViewById(R.id.hashtag);
        this.rgbView = (TextView) dialogView.findViewById(R.id.rgb);
        this.alphaInput = (EditText) dialogView.findViewById(R.id.alpha);
        this.hexInput = (EditText) dialogView.findViewById(R.id.hex);
        this.alphaChannelInput = (EditText) dialogView.findViewById(R.id.a);
        this.redInput = (EditText) dialogView.findViewById(R.id.r);
        this.greenInput = (EditText) dialogView.findViewById(R.id.g);
        this.blueInput = (EditText) dialogView.findViewById(R.id.b);
        this.alphaSeekBar = (SeekBar) dialogView.findViewById(R.id.alphatize);
        this.firstSeekBar = (SeekBar) dialogView.findViewById(R.id.first);
        this.secondSeekBar = (SeekBar) dialogView.findViewById(R.id.second);
        this.thirdSeekBar = (SeekBar) dialogView.findViewById(R.id.third);
        this.valuesView = dialogView.findViewById(R.id.valuesView);

        // Each lookup relies on color_dialog defining that id; findViewById returns null for an id
        // that is not in the inflated view.
        this.redSwatch = (ImageView) dialogView.findViewById(R.id.red);
        this.pinkSwatch = (ImageView) dialogView.findViewById(R.id.pink);
        this.purpleSwatch = (ImageView) dialogView.findViewById(R.id.purple);
        this.deepPurpleSwatch = (ImageView) dialogView.findViewById(R.id.deepPurple);
        this.indigoSwatch = (ImageView) dialogView.findViewById(R.id.indigo);
        this.blueSwatch = (ImageView) dialogView.findViewById(R.id.blue);
        this.lightBlueSwatch = (ImageView) dialogView.findViewById(R.id.lightBlue);
        this.cyanSwatch = (ImageView) dialogView.findViewById(R.id.cyan);
        this.tealSwatch = (ImageView) dialogView.findViewById(R.id.teal);
        this.greenSwatch = (ImageView) dialogView.findViewById(R.id.green);
        this.lightGreenSwatch = (ImageView) dialogView.findViewById(R.id.lightGreen);
        this.limeSwatch = (ImageView) dialogView.findViewById(R.id.lime);
        this.yellowSwatch = (ImageView) dialogView.findViewById(R.id.yellow);
        this.amberSwatch = (ImageView) dialogView.findViewById(R.id.amber);
        this.orangeSwatch = (ImageView) dialogView.findViewById(R.id.orange);
        this.deepOrangeSwatch = (ImageView) dialogView.findViewById(R.id.deepOrange);
        this.brownSwatch = (ImageView) dialogView.findViewById(R.id.brown);
        this.greySwatch = (ImageView) dialogView.findViewById(R.id.grey);
        this.blueGreySwatch = (ImageView) dialogView.findViewById(R.id.blueGrey);
        this.darkGreySwatch = (ImageView) dialogView.findViewById(R.id.darkGrey);


        // remember the initial seekbar progress as text
        this.firstProgressText = Integer.toString(firstSeekBar.getProgress());
        this.secondProgressText = Integer.toString(secondSeekBar.getProgress());
        this.thirdProgressText = Integer.toString(thirdSeekBar.getProgress());

        // load saved color for the id stored in the tag
        this.selectedColor = loadColor(getActivity(), Integer.valueOf(getTag()));

        // load saved alpha
        this.selectedAlpha = Color.alpha(selectedColor);

        // handle alpha seekbar
        this.alphaSeekWatcher = new AlphaTextWatcher(getActivity(), alphaSeekBar, alphaInput, alphaChannelInput);

        // handle all views changing based on EditText change
        this.valuesWatcher = new ColorValuesWatcher(getActivity(), valuesView, hashTextView, hashTagView, alphaInput, alphaChannelInput, rgbView, hexInput, redInput, greenInput, blueInput, firstSeekBar, secondSeekBar, thirdSeekBar);

        // handle text changes of alpha EditText
        this.alphaFieldWatcher = new ChannelTextWatcher(getActivity(), alphaChannelInput, alphaSeekBar);

        // handle text changes of red EditText
        this.redWatcher = new ChannelTextWatcher(getActivity(), redInput, firstSeekBar);

        // handle green text changes
        this.greenWatcher = new ChannelTextWatcher(getActivity(), greenInput, secondSeekBar);

        // handle blue text changes
        this.blueWatcher = new ChannelTextWatcher(getActivity(), blueInput, thirdSeekBar);

        // use a builder for our dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        // UI setup runs on UI thread
        getActivity().runOnUiThread(new ColorPickerSetupRunnable(this, alert));

        // When onCreateDialog runs on the UI thread, runOnUiThread executes the setup at once, so
        // it completes before the view is attached and the dialog is created.
        alert.setView(dialogView);
        return alert.create();
    }

    /**
     * The tag is the id in decimal, which onCreateDialog parses back with Integer.valueOf, so each
     * id maps to its own preferences file.
     */
    public static void showPicker(AppCompatActivity activity, int id) {
        ColorPickerFragment f = new ColorPickerFragment();
        f.show(activity.getSupportFragmentManager(), String.valueOf(id));
    }


    // helper function that returns a color with its brightness (HSV value) scaled by the given factor
    public static int darkenColor(int color, float factor) {
        // Example: a color at value 1.0 with factor 0.5 comes back at value 0.5 with the same hue
        // and saturation. Color.HSVToColor(float[]) returns an opaque color, so the input alpha is
        // dropped.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    // helper method that returns an opaque inverted color.
    public static int invertColor(int color) {
        // Each channel is flipped around 255 and the input alpha is ignored. For example,
        // 0xFF3366CC gives red 0xCC, green 0x99 and blue 0x33, which is 0xFFCC9933.
        int red = 255 - Color.red(color);
        int blue = 255 - Color.blue(color);
        int green = 255 - Color.green(color);
        int alpha = 255;
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * Helper methods for saving and loading colors to SharedPreferences
     */

    public static void saveColor(Context context, int id, int color) {
        // Mode 0 is MODE_PRIVATE. The file name is the id in decimal, so id 7 uses the file "7".
        SharedPreferences sp = context.getSharedPreferences(String.valueOf(id), 0);
        // This removes every key in the file, and the put is committed after it. The
        // file then holds only selectedColor.
        sp.edit().clear().apply();
        sp.edit().putString("selectedColor", Integer.toString(color)).apply();
    }

    /**
     * Reads the color for the id, or the resource default when none is stored, and writes it back.
     * After the first load, the default is therefore persisted.
     */
    public static int loadColor(Context context, int id) {
        Resources res = context.getResources();
        SharedPreferences sp = context.getSharedPreferences(String.valueOf(id), 0);
        // Colors are stored as decimal strings, so negative ARGB ints such as -16777216
        // (0xFF000000) round-trip through Integer.parseInt.
        int color = Integer.parseInt(sp.getString("selectedColor", String.valueOf(ColorDefaults.getDefaultColor(res))));
        // saveColor clears the file before writing, so this write-back also drops any other key
        // stored in that file.
        saveColor(context, id, color);
        return color;
    }

    /**
     * Returns the activity captured in onCreateDialog; the field is null before the dialog has
     * been created.
     */
    public static ColorApplier getListener(ColorPickerFragment fragment) {
        return fragment.colorSelectedListener;
    }

    /**
     * Implemented by the hosting activity. It receives the fragment together with the color, and
     * the fragment's tag holds the id.
     */
    public interface ColorApplier {
        void onColorSelected(DialogFragment dialogFragment, @ColorInt int color);
    }
}
