package com.stephenvinouze.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the drawing library's DrawingView (activity_edit): a transparent view that draws
 * the finger's strokes. Colour and thickness apply to the strokes that follow; each stroke keeps
 * its own paint.
 */
public class DrawingView extends View {
    public final List<Path> paths = new ArrayList<>();
    public final List<Paint> paints = new ArrayList<>();
    public int drawingColor = 0xFF000000;
    public float drawingThickness = 10f;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingColor(int color) {
        drawingColor = color;
    }

    public void setDrawingThickness(float thickness) {
        drawingThickness = thickness;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(drawingColor);
                paint.setStrokeWidth(drawingThickness);
                Path path = new Path();
                path.moveTo(x, y);
                // A tap with no move still leaves a dot.
                path.lineTo(x, y);
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
