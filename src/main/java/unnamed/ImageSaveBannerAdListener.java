package unnamed;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

/**
 * The save screen's banner listener: only load errors are logged, as for the feather screen.
 */
public class ImageSaveBannerAdListener extends BannerAdListener {
    public ImageSaveBannerAdListener(ImageSaveActivity activity) {
        super(activity);
    }
}
