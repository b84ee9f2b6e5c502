package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

/**
 * Consumes no touch, so the view underneath keeps handling every gesture itself.
 */
public class DrawTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public DrawTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    // Returning false hands every touch on to the drawing view's own onTouchEvent, which draws.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
