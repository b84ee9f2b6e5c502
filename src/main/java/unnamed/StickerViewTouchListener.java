package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

public class StickerViewTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public StickerViewTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Never takes the touch: StickerView's own onTouchEvent selects and moves the sticker under the
     * finger, and lets a touch off every sticker through to the views underneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true here would consume the touch, and StickerView's own onTouchEvent would
        // never receive it.
        return false;
    }
}
