package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * Touch listener on the editor's background image.
 */
public class BgImageTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public BgImageTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * A touch that reaches the background started off every sticker, so the user has left the
     * stickers: the selection frame goes. The background itself does nothing with the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.stickerView.clearSelection();
        }
        // Returning false leaves the touch to the background view and anything else that handles
        // it.
        return false;
    }
}
