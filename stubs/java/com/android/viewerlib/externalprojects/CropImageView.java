/*
 * Stand-in for the open-source crop overlay that the viewers clip pages with, which Maven Central
 * does not serve: a frame over the page whose crop box (as fractions of the view, the middle
 * part at first) the user's drag moves.
 */
package com.android.viewerlib.externalprojects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final RectF box = new RectF(0.2f, 0.2f, 0.8f, 0.6f);
    private final Paint paint = new Paint();
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
    }

    /** The crop box as fractions of the view's width and height. */
    public RectF getActualRect() {
        return new RectF(box);
    }

    public void release() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(box.left * getWidth(), box.top * getHeight(), box.right * getWidth(), box.bottom * getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE && getWidth() > 0 && getHeight() > 0) {
            box.offset((e.getX() - lastX) / getWidth(), (e.getY() - lastY) / getHeight());
            invalidate();
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
