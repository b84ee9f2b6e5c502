package com.smart.digitel.photo.editor.NightPhotoEditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent layer over the picture holding the stickers and texts, each a bitmap drawn into its
 * own rectangle. A finger on a sticker selects it and moves it; the selected one gets a frame,
 * except in capture mode, which save turns on so the saved picture has no frame in it.
 */
public class StickerView extends View {
    /**
     * Drawing order: the last sticker in the list is drawn on top.
     */
    public ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * Either one of the stickers or null.
     */
    public Sticker selected;
    public boolean captureMode;
    public float lastX;
    public float lastY;
    /**
     * Filtering smooths the bitmaps when they are drawn scaled into their rectangles.
     */
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // A blue that shows on the white "none" background as well as on photos.
        framePaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static class Sticker {
        public Bitmap bitmap;
        public RectF bounds;

        public Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    /**
     * A new sticker goes in the middle, shrunk to fit when it is larger than the view, and becomes
     * the selected one, so delete right after adding removes it.
     */
    public void addSticker(Bitmap bitmap) {
        selected = new Sticker(bitmap, placeCentred(bitmap));
        stickers.add(selected);
        invalidate();
    }

    /** An edited text takes the place of the sticker it was made from. */
    public void replaceSticker(int index, Bitmap bitmap) {
        // The index must be within the list. The sticker goes back to the centre, so its old
        // position is lost.
        Sticker sticker = stickers.get(index);
        sticker.bitmap = bitmap;
        sticker.bounds = placeCentred(bitmap);
        invalidate();
    }

    public void removeSelected() {
        // With nothing selected, this removes nothing.
        stickers.remove(selected);
        selected = null;
        invalidate();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    public void setCaptureMode(boolean captureMode) {
        this.captureMode = captureMode;
        invalidate();
    }

    public RectF placeCentred(Bitmap bitmap) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // Stickers are shrunk, never enlarged. Example: a 2000x1000 bitmap in a 1000x800 view
            // gets min(0.5, 0.8) = 0.5, so it is 1000x500.
            scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // Whole pixels, so the frame lines sit on pixel edges; a view not laid out yet starts at 0.
        float left = Math.max(0, Math.round((getWidth() - w) / 2f));
        float top = Math.max(0, Math.round((getHeight() - h) / 2f));
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds, bitmapPaint);
        }
        if (selected != null && !captureMode) {
            canvas.drawRect(selected.bounds, framePaint);
        }
    }

    /**
     * A touch that starts off every sticker is not taken, so it reaches the views underneath (the
     * cut-out, the background) as if the layer were not there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Topmost first: the last added is drawn over the others.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).bounds.contains(event.getX(), event.getY())) {
                        selected = stickers.get(i);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    // The sticker moves by the finger's travel since the last event.
                    selected.bounds.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Once a sticker took the down, this view keeps every later event of the gesture.
                return true;
        }
    }
}
