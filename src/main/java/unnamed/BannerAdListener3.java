package unnamed;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

/**
 * The save screen's banner listener: only load errors are logged, as for the feather screen.
 */
public class BannerAdListener3 extends BannerAdListener {
    public BannerAdListener3(ImageSaveActivity activity) {
        super(activity);
    }
}
