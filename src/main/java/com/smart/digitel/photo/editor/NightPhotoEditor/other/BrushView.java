/*
 * Draws a marker overlay on top of an image view, chosen by mode: a filled circle, a ring with
 * crosshair, or a ring raised by a fixed offset, plus a green path in stroke mode. moveTo and
 * lineTo build that path with every point raised by offsetY, so the stroke is drawn above the
 * given coordinates. centerX, centerY, offsetY and mode are public, and onDraw reads them on each
 * redraw. All sizes scale with the display density truncated to an integer.
 */
package com.smart.digitel.photo.editor.NightPhotoEditor.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {
    /**
     * Mode codes: 0 draws nothing, 1 a filled circle, 2 a ring lifted by crossOffset, 3 a ring
     * with the green path.
     */
    public int modeCircle = 1;
    public int modeStroke = 3;
    public int mode = modeCircle;
    public int modeNone = 0;
    public int modeCross = 2;
    /**
     * Alpha 200 of 255, shared by every translucent paint below.
     */
    public int alpha = 200;
    public float centerX;
    public float centerY;
    public int density;
    /**
     * Vertical lift applied to path points and to the circle or ring in modes 1 and 3.
     */
    public float offsetY;
    public float circleRadius;
    public float ringRadius;
    public float dotRadius;

    public Path path;
    /**
     * Fixed lift of 66 density units used only in cross mode, independent of offsetY.
     */
    public final float crossOffset;
    /**
     * A field initializer runs before the constructor body, which reads metrics to get the
     * density.
     */
    public DisplayMetrics metrics = getResources().getDisplayMetrics();


    public BrushView(Context context) {
        super(context);

        centerX = density * 83 * 2;
        centerY = density * 100 * 2;

        // Density is truncated to int, so a density of 2.625 gives 2 and a radius of 66 px instead
        // of 86.6.
        density = (int) metrics.density;
        ringRadius = density * 33;
        path = new Path();
        offsetY = density * 100;
        dotRadius = density * 3;

        crossOffset = density * 66;
        circleRadius = density * 33;
    }
    public BrushView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        centerX = density * 83 * 2;
        centerY = density * 100 * 2;

        density = (int) metrics.density;
        ringRadius = density * 33;
        path = new Path();
        offsetY = density * 100;
        dotRadius = density * 3;

        crossOffset = density * 66;
        circleRadius = density * 33;
    }

    /**
     * Lifts y by offsetY; without a prior moveTo, the segment starts from the path origin (0,0).
     */
    public void lineTo(float x, float y) {
        path.lineTo(x,y - offsetY);
    }

    /**
     * Resetting first means each moveTo begins a fresh single-stroke path and drops the previous
     * one.
     */
    public void moveTo(float x, float y) {
        path.reset();
        path.moveTo(x,y - offsetY);

    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Mode 0 only fills with transparent, which under the default blending leaves what
        // super.onDraw drew unchanged.
        if(mode == modeNone) {
            System.out.println("dhaka TRANSPARENT");
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            if(mode == modeStroke) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha,0,255,0));
                paint.setStrokeWidth(density * 3);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path,paint);
            }
            // A red dot at the unlifted (centerX, centerY) appears whenever offsetY is positive or
            // in cross mode; in circle mode with offsetY 0, it is skipped.
            if(offsetY > 0  || mode == modeCross) {
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX,centerY,dotRadius,paint);
            }
            if(mode == modeCircle) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha,255,0,0));
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX,centerY - offsetY,circleRadius,paint);
            } else if(mode == modeStroke) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha,255,0,0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 4);
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX,centerY - offsetY,ringRadius,paint);
                paint.setStrokeWidth(density * 1);
                canvas.drawLine(centerX - ringRadius,centerY - offsetY,centerX + ringRadius,centerY - offsetY,paint);
                canvas.drawLine(centerX,centerY - ringRadius - offsetY,centerX,centerY + ringRadius - offsetY,paint);

            } else if(mode == modeCross) {
                Paint paint = new Paint();
                paint.setColor(Color.argb(alpha,255,0,0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 4);
                paint.setAntiAlias(true);
                canvas.drawCircle(centerX,centerY - crossOffset,ringRadius,paint);
                paint.setStrokeWidth(density * 1);
                canvas.drawLine(centerX - ringRadius,centerY - crossOffset,centerX + ringRadius,centerY - crossOffset,paint);
                canvas.drawLine(centerX,centerY - ringRadius - crossOffset,centerX,centerY + ringRadius - crossOffset,paint);
            }
        }
    }
}
