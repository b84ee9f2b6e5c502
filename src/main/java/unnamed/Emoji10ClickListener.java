/*
 * Handles a click by setting the shared sticker category to 1000 and then opening the activity's
 * sticker dialog.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class Emoji10ClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public Emoji10ClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The category is set first, so it is already in place when the dialog opens.
        AppConstants.stickerCategory = 1000;
        activity.showStickerDialog();
    }
}
