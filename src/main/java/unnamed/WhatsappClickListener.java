/*
 * Hands a tap on the creation screen's WhatsApp button to CreationActivity's static share helper,
 * passing the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.CreationActivity;

public class WhatsappClickListener implements View.OnClickListener {
    public final CreationActivity activity;

    public WhatsappClickListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreationActivity.callShareToWhatsapp(activity);
    }
}
