package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

/**
 * The title bar's back does what the back key does: from a picture back to the grid, from the
 * grid out of the album.
 */
public class CreationBackClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public CreationBackClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Going through onBackPressed gives the button and the back key one path, so a change to
        // back handling covers both.
        activity.onBackPressed();
    }
}
