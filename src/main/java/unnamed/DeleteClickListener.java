package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * The delete button of two screens: the editor's removes the selected sticker, the album's asks
 * before deleting. Only the field of the screen it was built for is set.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final EditActivity editActivity;
    public final CreationActivity creationActivity;

    /**
     * Each constructor sets exactly one of the two fields.
     */
    public DeleteClickListener(EditActivity activity) {
        this.editActivity = activity;
        this.creationActivity = null;
    }

    public DeleteClickListener(CreationActivity activity) {
        this.editActivity = null;
        this.creationActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The non-null field tells which screen built this listener; otherwise it belongs to the
        // album, which asks before deleting.
        if (editActivity != null) {
            editActivity.stickerView.removeSelected();
        } else {
            CreationActivity.callConfirmDelete(creationActivity);
        }
    }
}
