package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class EditActivityClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public EditActivityClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConstants.stickerCategory = 1000;
        activity.showStickerDialog();
    }
}
