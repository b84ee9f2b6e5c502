package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the crop library's CropImageView (activity_crop). It holds the image, turns it by
 * quarter turns, and keeps a crop frame of the chosen ratio inside it. The frame is kept in image
 * pixels, so the crop comes out at the image's own resolution; a finger moves it (inside) or
 * resizes it (near a corner), never past the image's edges.
 */
public class CropImageView extends ImageView {

    /**
     * The library also has CUSTOM and circle modes, which this stub leaves out.
     */
    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    public Bitmap image;
    // null while a custom ratio (customW:customH) is in use.
    public CropMode cropMode = CropMode.FREE;
    public int customW, customH;
    public final RectF frame = new RectF();

    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Touch state, in image pixels: which corner is held (-1 none, 4 = moving the whole frame).
    public int dragCorner = -1;
    public float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        // The library switches to a CUSTOM mode here, while this stub sets cropMode to null.
        cropMode = null;
        customW = ratioX;
        customH = ratioY;
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(image, left, top,
                Math.min(Math.round(frame.right), image.getWidth()) - left,
                Math.min(Math.round(frame.bottom), image.getHeight()) - top);
    }

    // Width / height the frame must keep; 0 means any.
    public float ratio() {
        if (cropMode == null) {
            return (float) customW / customH;
        }
        switch (cropMode) {
            case FIT_IMAGE: return (float) image.getWidth() / image.getHeight();
            case SQUARE: return 1f;
            case RATIO_3_4: return 3f / 4f;
            case RATIO_4_3: return 4f / 3f;
            case RATIO_9_16: return 9f / 16f;
            case RATIO_16_9: return 16f / 9f;
            default: return 0f;
        }
    }

    // The largest centred frame of the ratio; the whole image when the ratio is free.
    public void resetFrame() {
        if (image == null) {
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        float r = ratio();
        if (r > 0 && w / h > r) {
            w = h * r;
        } else if (r > 0) {
            h = w / r;
        }
        float left = (image.getWidth() - w) / 2f;
        float top = (image.getHeight() - h) / 2f;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    // View to image pixels: ImageView draws the image at padding + image matrix.
    public float[] toImage(MotionEvent event) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float[] p = toImage(event);
        float x = p[0], y = p[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner is caught within 24dp of the finger.
                float reach = 24 * getResources().getDisplayMetrics().density / getImageMatrix().mapRadius(1f);
                float[] cx = {frame.left, frame.right, frame.left, frame.right};
                float[] cy = {frame.top, frame.top, frame.bottom, frame.bottom};
                dragCorner = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cx[i]) <= reach && Math.abs(y - cy[i]) <= reach) {
                        dragCorner = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, image.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, image.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeFrame(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // The held corner follows the finger, the opposite corner stays; the frame keeps its ratio,
    // stays inside the image and cannot be turned inside out.
    public void resizeFrame(float x, float y) {
        boolean right = dragCorner == 1 || dragCorner == 3;
        boolean bottom = dragCorner >= 2;
        float fixedX = right ? frame.left : frame.right;
        float fixedY = bottom ? frame.top : frame.bottom;
        // The library sets its minimum frame size in dp. This stub uses 16 image pixels, or the
        // frame's current size when that is smaller.
        float min = Math.min(Math.min(frame.width(), frame.height()), 16f);
        float w = Math.max(min, Math.min(right ? x - fixedX : fixedX - x, right ? image.getWidth() - fixedX : fixedX));
        float h = Math.max(min, Math.min(bottom ? y - fixedY : fixedY - y, bottom ? image.getHeight() - fixedY : fixedY));
        float r = ratio();
        if (r > 0 && w / h > r) {
            w = h * r;
        } else if (r > 0) {
            h = w / r;
        }
        frame.set(right ? fixedX : fixedX - w, bottom ? fixedY : fixedY - h,
                right ? fixedX + w : fixedX, bottom ? fixedY + h : fixedY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        RectF shown = new RectF(0, 0, image.getWidth(), image.getHeight());
        RectF box = new RectF(frame);
        getImageMatrix().mapRect(shown);
        getImageMatrix().mapRect(box);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Dim the image outside the frame, then outline the frame.
        canvas.drawRect(shown.left, shown.top, shown.right, box.top, dimPaint);
        canvas.drawRect(shown.left, box.bottom, shown.right, shown.bottom, dimPaint);
        canvas.drawRect(shown.left, box.top, box.left, box.bottom, dimPaint);
        canvas.drawRect(box.right, box.top, shown.right, box.bottom, dimPaint);
        // Only the dimming and the outline are drawn here, while the library also draws corner
        // handles and guide lines.
        canvas.drawRect(box, framePaint);
        canvas.restore();
    }
}
