package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

public class ImageSaveBackClickListener implements View.OnClickListener {
    public final ImageSaveActivity activity;

    public ImageSaveBackClickListener(ImageSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
