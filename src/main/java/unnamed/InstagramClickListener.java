package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

public class InstagramClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public InstagramClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreationActivity.callShareToInstagram(activity);
    }
}
