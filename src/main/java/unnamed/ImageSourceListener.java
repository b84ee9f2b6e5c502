package unnamed;

import android.content.DialogInterface;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * The "Select Option" dialog's items, matched by their text.
 */
public class ImageSourceListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final CharSequence[] options;

    public ImageSourceListener(EditActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (options[which].equals("Take Photo")) {
            activity.openCamera();
        } else if (options[which].equals("Choose From Gallery")) {
            activity.openGallery();
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
