/*
 * Passes each touch, along with its view, to ActivityEraser.forwardTouch for the held eraser and
 * returns true, so the view keeps receiving the rest of the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.ActivityEraser;

public class EraserTouchListener implements View.OnTouchListener{
    public final ActivityEraser eraser;

    public EraserTouchListener(ActivityEraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ActivityEraser.forwardTouch(eraser, v, event);
        return true;
    }
}
