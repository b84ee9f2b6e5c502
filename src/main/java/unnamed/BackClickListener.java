package unnamed;

import android.app.Dialog;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityFeather;
import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * One back button class for two places: on the feather screen it goes back like the back key; in
 * the editor's sticker dialog it closes that dialog and leaves the editor open.
 */
public class BackClickListener implements View.OnClickListener {
    public final ActivityFeather feather;
    public final EditActivity editActivity;
    public final Dialog dialog;

    public BackClickListener(ActivityFeather feather) {
        this.feather = feather;
        this.editActivity = null;
        this.dialog = null;
    }

    public BackClickListener(EditActivity editActivity, Dialog dialog) {
        this.feather = null;
        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog constructor sets dialog, and feather is null there. The other
        // constructor leaves dialog null.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            feather.onBackPressed();
        }
    }
}
