package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

public class ShareClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public ShareClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreationActivity.callShareGeneric(activity);
    }
}
