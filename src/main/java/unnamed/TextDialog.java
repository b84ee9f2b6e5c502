/*
 * Builds its whole layout in code in the constructor and handles every tap itself in one onClick.
 * That handler tells the OK button apart by identity, a font label by its String tag and a colour
 * swatch by its Integer tag. The chosen font name and colour are held in two fields that each tap
 * overwrites, and only OK reads them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * The text tool: a field holding the text, a row of FontLoader's fonts (each name shown in its own
 * font) and a row of colours (the draw tool's palette). The field previews the chosen font and
 * colour. OK hands a non-empty text on to the listener and closes.
 */
public class TextDialog extends Dialog implements View.OnClickListener {
    /**
     * Array order is the order of the font row, and the first entry is the starting font. Every
     * name needs a case in loadFont, since an unmatched name falls to its default.
     */
    public static final String[] FONT_NAMES = {"Atelas", "BlackJar", "BlkChcry", "Font3", "Font5", "Font8", "Font17",
            "Font34", "HemiHead", "Jeboy", "Laine", "Raleway", "RioGlamour", "FontB", "Shindler", "Sofia", "Strato",
            "TooFreakinCute", "Windsong", "Otfpoc", "Sucker"};

    public final EditActivity activity;
    public final EditActivity.EditListener listener;
    public EditText editText;
    public LinearLayout fontRow;
    public LinearLayout colorRow;
    public Button okButton;
    public String font = FONT_NAMES[0];
    /**
     * Starting colour; the preview field is set to it and to the first font before any tap.
     */
    public int color = Color.BLACK;

    public TextDialog(EditActivity activity, String text, EditActivity.EditListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Called before setContentView at the end of the constructor, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int gap = DensityUtils.dpToPx(activity, 8.0f);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(gap, gap, gap, gap);

        editText = new EditText(activity);
        editText.setText(text);
        editText.setTypeface(loadFont(activity, font));
        editText.setTextColor(color);
        content.addView(editText);

        fontRow = new LinearLayout(activity);
        // Each label is drawn in the typeface it names and tagged with that name, which onClick
        // uses both to recognise a font tap and as the font to hand on.
        for (String name : FONT_NAMES) {
            TextView item = new TextView(activity);
            item.setText(name);
            item.setTextSize(18.0f);
            item.setPadding(gap, gap, gap, gap);
            item.setTypeface(loadFont(activity, name));
            item.setTag(name);
            item.setOnClickListener(this);
            fontRow.addView(item);
        }
        HorizontalScrollView fontScroll = new HorizontalScrollView(activity);
        fontScroll.addView(fontRow);
        content.addView(fontScroll);

        colorRow = new LinearLayout(activity);
        int size = DensityUtils.dpToPx(activity, 36.0f);
        for (Integer swatchColor : EditActivity.buildPaletteColors()) {
            View swatch = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a gap on every side puts one whole gap between neighbouring swatches: with the
            // 8 dp gap, that is 4 dp plus 4 dp.
            params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(swatchColor);
            // The boxed Integer tag is what marks this view as a colour swatch in onClick.
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(this);
            colorRow.addView(swatch);
        }
        HorizontalScrollView colorScroll = new HorizontalScrollView(activity);
        colorScroll.addView(colorRow);
        content.addView(colorScroll);

        okButton = new Button(activity);
        okButton.setText("OK");
        okButton.setOnClickListener(this);
        content.addView(okButton);
        setContentView(content);
    }

    /**
     * The font travels by name (onTextAdded takes a String); this turns the name back into the
     * FontLoader typeface.
     */
    public static Typeface loadFont(Context context, String name) {
        // A String switch compares with equals; an unknown name gets the Sucker font from the
        // default branch, and a null name throws NullPointerException.
        switch (name) {
            case "Atelas": return FontLoader.getAtelasFont(context);
            case "BlackJar": return FontLoader.getBlackJarFont(context);
            case "BlkChcry": return FontLoader.getBlkChcryFont(context);
            case "Font3": return FontLoader.getFont3(context);
            case "Font5": return FontLoader.getFont5(context);
            case "Font8": return FontLoader.getFont8(context);
            case "Font17": return FontLoader.getFont17(context);
            case "Font34": return FontLoader.getFont34(context);
            case "HemiHead": return FontLoader.getHemiHeadFont(context);
            case "Jeboy": return FontLoader.getJeboyFont(context);
            case "Laine": return FontLoader.getLaineFont(context);
            case "Raleway": return FontLoader.getRalewayFont(context);
            case "RioGlamour": return FontLoader.getRioGlamourFont(context);
            case "FontB": return FontLoader.getFontB(context);
            case "Shindler": return FontLoader.getShindlerFont(context);
            case "Sofia": return FontLoader.getSofiaFont(context);
            case "Strato": return FontLoader.getStratoFont(context);
            case "TooFreakinCute": return FontLoader.getTooFreakinCuteFont(context);
            case "Windsong": return FontLoader.getWindsongFont(context);
            case "Otfpoc": return FontLoader.getOtfpocFont(context);
            default: return FontLoader.getSuckerFont(context);
        }
    }

    @Override
    public void onClick(View view) {
        // Checked first because the button has no tag; the String test then comes before the
        // swatch branch, which casts the tag to Integer.
        if (view == okButton) {
            String text = editText.getText().toString();
            // An empty text would be an invisible sticker that no finger could find again.
            if (text.length() > 0) {
                listener.onTextAdded(text, font, color);
            }
            // Closes on both paths, so OK with empty text simply closes the dialog without calling
            // the listener.
            dismiss();
        } else if (view.getTag() instanceof String) {
            font = (String) view.getTag();
            // Takes the label's already loaded typeface instead of calling loadFont again.
            editText.setTypeface(((TextView) view).getTypeface());
        } else {
            color = (Integer) view.getTag();
            editText.setTextColor(color);
        }
    }
}
