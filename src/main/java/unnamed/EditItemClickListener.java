/*
 * Reacts to a tap on a list item in EditActivity by switching from the background panel to the
 * blur panel with its seek bar enabled. It then loads the tapped asset image both into the
 * activity's original bitmap and into its background view.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;

public class EditItemClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    
    public EditItemClickListener(EditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        try {
            EditActivity.getBackgroundLayout(activity).setVisibility(View.GONE);
            EditActivity.getBlurLayout(activity).setVisibility(View.VISIBLE);
            activity.blurSeekBar.setEnabled(true);
            // Decoded twice, so originalBitmap and the shown image are separate Bitmap objects;
            // position must index the asset path list. Both streams are closed after decoding.
            try (InputStream original = activity.getAssets().open(EditActivity.getAssetPaths(activity).get(position));
                 InputStream shown = activity.getAssets().open(EditActivity.getAssetPaths(activity).get(position))) {
                activity.originalBitmap = BitmapFactory.decodeStream(original);
                activity.bgImage.setImageBitmap(BitmapFactory.decodeStream(shown));
            }
        } catch (IOException e) {
            // The panel switch has already happened by this point, so an IOException leaves the
            // blur panel showing with the previous image and is only printed.
            e.printStackTrace();
        }
    }
}
