/*
 * Lets an AppCompatEditText report a finger lifted over its right or left compound drawable to a
 * registered listener, in place of normal text handling. A hit is a touch within the drawable's
 * width plus the padding on that side. TOP and BOTTOM exist in the enum but are never reported.
 */
package com.lannovex.androidpk.mivedex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText that reports a tap on its left or right compound drawable to a listener.
 */
public class CustomEditText extends AppCompatEditText {
    private DrawableClickListener clickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawableClickListener {
        enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        void onClick(DrawablePosition target);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested, so down and move events still reach the normal EditText
        // handling.
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            int x = (int) event.getX();
            // getCompoundDrawables orders left, top, right, bottom, so index 2 is the right one.
            // Example: width 300, right padding 10 and a 40-wide drawable gives a hit for x ≥ 250.
            // Right is checked first, so it wins where the two zones overlap.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                // Consuming the event stops the tap from also moving the cursor.
                return true;
            }
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
