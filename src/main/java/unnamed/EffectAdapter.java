package unnamed;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.util.ArrayList;

/**
 * One icon per effect slot, shown as the art tool shows its icons; EffectClickListener gives each
 * position its look.
 */
public class EffectAdapter extends MagicAdapter {
    /**
     * Adds nothing to MagicAdapter. The icons list alone fixes how many slots there are.
     */
    public EffectAdapter(EditActivity activity, ArrayList<Integer> icons) {
        super(activity, icons);
    }
}
