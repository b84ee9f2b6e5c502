/*
 * Touch listener tied to an EditActivity; returning true from onTouch makes its view claim each
 * gesture, so later move and up events keep arriving.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class EditTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public EditTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    // consumes every touch event without handling it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
