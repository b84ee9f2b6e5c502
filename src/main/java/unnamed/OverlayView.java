package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.smart.digitel.photo.editor.NightPhotoEditor.activity.EditActivity;

import java.util.ArrayList;

/**
 * The art tool's brush: laid over mainFrame, it stamps the current frame set (EditActivity's
 * frameBitmap1, rotatedFrame2, frameBitmap3, frameBitmap4, taken in turn) along the finger's way.
 * Choosing another set snapshots mainFrame into magicImage first, so the stamps made so far stay
 * in the picture when a new overlay replaces this one.
 */
public class OverlayView extends View {
    // The last stamped place. MagicItemClickListener sets them to 0 for a new set, which means
    // "nothing stamped yet".
    public static float touchX;
    public static float touchY;

    public final EditActivity activity;
    // A new overlay is only made from the art panel, which is open at that moment, so it starts
    // taking touches; EditActivity.onClick switches it off and on with the other tools.
    public String is_touch = "true";
    public ArrayList<Bitmap> stampBitmaps = new ArrayList<>();
    public ArrayList<float[]> stampPlaces = new ArrayList<>();

    public OverlayView(EditActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setIs_touch(String isTouch) {
        this.is_touch = isTouch;
    }

    /**
     * Outside the art tool the touch is refused, so it reaches the views below. In the art tool a
     * stamp goes down where the finger lands and then each time it has moved about half a frame
     * from the last stamp, so a drag leaves a trail of frames rather than a smear.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!"true".equals(is_touch)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stamp(x, y);
        } else if (action == MotionEvent.ACTION_MOVE) {
            Bitmap next = frameAt(stampPlaces.size());
            if (Math.hypot(x - touchX, y - touchY) >= Math.max(next.getWidth(), next.getHeight()) / 2f) {
                stamp(x, y);
            }
        }
        return true;
    }

    public final Bitmap frameAt(int index) {
        switch (index % 4) {
            case 0:
                return EditActivity.frameBitmap1;
            case 1:
                return EditActivity.rotatedFrame2;
            case 2:
                return EditActivity.frameBitmap3;
            default:
                return EditActivity.frameBitmap4;
        }
    }

    public final void stamp(float x, float y) {
        stampBitmaps.add(frameAt(stampPlaces.size()));
        stampPlaces.add(new float[]{x, y});
        touchX = x;
        touchY = y;
        invalidate();
    }

    // Each stamp is centred on the place the finger was.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stampPlaces.size(); i++) {
            Bitmap frame = stampBitmaps.get(i);
            float[] place = stampPlaces.get(i);
            canvas.drawBitmap(frame, place[0] - frame.getWidth() / 2f, place[1] - frame.getHeight() / 2f, null);
        }
    }
}
