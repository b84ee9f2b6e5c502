/*
 * Handles the buttons of the dialog that confirms deleting the picture shown in CreationActivity.
 * The positive button deletes that picture's file, tells the activity about it, and returns to the
 * album view. The negative button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

import java.io.File;

public class DeleteImageDialogListener implements DialogInterface.OnClickListener {
    public final CreationActivity activity;

    public DeleteImageDialogListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // imagePath is the file of the picture showImage opened.
                File file = new File(activity.imagePath);
                file.delete();
                // The same File object is passed on, so the activity gets the path that was just
                // deleted.
                activity.notifyFileDeleted(file);
                activity.showAlbumView();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Any other button value, such as neutral, matches no case and does nothing.
                dialog.dismiss();
                break;
        }
    }
}
