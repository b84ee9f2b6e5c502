package com.smart.digitel.photo.editor.NightPhotoEditor.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that shows its picture fitted and centred, and pans it with one finger and
 * pinch-zooms it with two while panning is on. The eraser maps every touch to image pixels through
 * getTransform and getCurrentZoom, so both are read from the very matrix the picture is drawn with.
 */
public class TouchImageView extends ImageView {
    /**
     * Gesture states. Only DRAG and PINCH move the matrix.
     */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int PINCH = 2;
    // Beyond four times the fitted size a few image pixels would fill the whole view.
    public static final float MAX_ZOOM = 4f;

    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public final PointF last = new PointF();
    public boolean pan = true;
    public int gesture = NONE;
    /**
     * Zoom at which the whole picture fits, and the lower bound for a pinch.
     */
    public float fitZoom = 1f;
    public float lastSpacing;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX scale type, ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        fitImage();
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * The image's top-left corner in view pixels. ImageView draws inside the padding, so the
     * padding is part of it.
     */
    public PointF getTransform() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X] + getPaddingLeft(), values[Matrix.MTRANS_Y] + getPaddingTop());
    }

    /**
     * View pixels per image pixel; scaling is always uniform, so the x scale is the zoom.
     */
    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Fits the whole picture into the view and centres it; a new picture or size starts from here.
     */
    public void fitImage() {
        Drawable drawable = getDrawable();
        // ImageView's constructor may set a drawable from xml before this class's fields exist.
        if (matrix == null || drawable == null) {
            return;
        }
        // Example: in a 1000x800 view with no padding, a 2000x1000 image gets fitZoom 0.5 and a
        // shift of (0, 150).
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // Before layout the size is 0. onSizeChanged fits the picture once a size exists.
        if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        fitZoom = Math.min(width / imageWidth, height / imageHeight);
        matrix.setScale(fitZoom, fitZoom);
        matrix.postTranslate((width - imageWidth * fitZoom) / 2f, (height - imageHeight * fitZoom) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pan) {
            // With panning off, the picture stays still under the eraser's touches.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                gesture = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                last.set(midX(event), midY(event));
                gesture = PINCH;
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs both pointers, because spacing and the midpoint read pointers 0 and 1.
                if (gesture == PINCH && event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    float midX = midX(event);
                    float midY = midY(event);
                    float zoom = getCurrentZoom();
                    // Never smaller than fitted, where the whole picture is already in view.
                    float target = Math.max(fitZoom, Math.min(zoom * spacing / lastSpacing, fitZoom * MAX_ZOOM));
                    // The picture follows the fingers' midpoint and scales about it, so the image
                    // point under the fingers stays under them. The matrix works inside the
                    // padding, so the pivot is moved there too.
                    matrix.postTranslate(midX - last.x, midY - last.y);
                    matrix.postScale(target / zoom, target / zoom, midX - getPaddingLeft(), midY - getPaddingTop());
                    lastSpacing = spacing;
                    last.set(midX, midY);
                } else if (gesture == DRAG) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                // The matrix is set on every move, even when no gesture is active.
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting one of two fingers ends the gesture, so the other does not jump the image.
                gesture = NONE;
                break;
        }
        // Every touch is consumed while panning is on.
        return true;
    }

    /**
     * Only the first two pointers count. A third finger is ignored.
     */
    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    public static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }
}
