/*
 * Answers the album's delete-all confirmation: the positive button runs the activity's
 * deleteAllImages, and the negative one closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

public class DeleteAllDialogListener implements DialogInterface.OnClickListener {
    public final CreationActivity activity;

    public DeleteAllDialogListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, such as a neutral one, matches no case and does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.deleteAllImages();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
