package unnamed;

import android.content.res.Resources;

import com.smart.digitel.photo.editor.NightPhotoEditor.R;

public class ColorDefaults {
    // With no colour stored the picker starts on white, the editor's plain background.
    public static int getDefaultColor(Resources res) {
        // Read from the R.color.white resource, not a fixed value.
        return res.getColor(R.color.white);
    }
}
