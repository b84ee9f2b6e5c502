package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

/**
 * The gif on the save screen leads to the app's store page.
 */
public class GifClickListener implements View.OnClickListener {
    public final ImageSaveActivity activity;

    public GifClickListener(ImageSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity's static helper opens the page, so this listener keeps no logic.
        ImageSaveActivity.openPlayStore(activity);
    }
}
