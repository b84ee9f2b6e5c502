package unnamed;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

/**
 * The album's banner listener: only load errors are logged, as for the feather screen.
 */
public class CreationBannerAdListener extends BannerAdListener {
    /**
     * Adds nothing to BannerAdListener; it only passes in the album activity.
     */
    public CreationBannerAdListener(CreationActivity activity) {
        super(activity);
    }
}
