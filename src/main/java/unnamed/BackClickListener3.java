package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ImageSaveActivity;

public class BackClickListener3 implements View.OnClickListener {
    public final ImageSaveActivity activity;

    public BackClickListener3(ImageSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
