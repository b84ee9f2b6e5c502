/*
 * Sets the shared static stickerCategory to 100 before opening EditActivity's sticker dialog.
 * Because the value is static, it stays set until another category listener overwrites it.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class Emoji1ClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public Emoji1ClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // showStickerDialog picks the category's list by this code.
        AppConstants.stickerCategory = 100;
        activity.showStickerDialog();
    }
}
