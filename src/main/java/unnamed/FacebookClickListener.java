/*
 * Sends a click on the Facebook button to CreationActivity's static callShareToFacebook, passing
 * the activity that owns the button.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

public class FacebookClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public FacebookClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreationActivity.callShareToFacebook(activity);
    }
}
