/*
 * Measures itself at the width the parent offers and a height scaled by the drawable's own
 * proportions. When there is no drawable, or its intrinsic width is not positive, it falls back to
 * normal measuring.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that keeps its width and takes the height its image's aspect ratio gives.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // The width check avoids dividing by zero or by -1, which drawables without a size, such
        // as plain colors, report.
        if (d != null && d.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 1080 with a 600x400 image gives 1080*400/600 = 720; integer division rounds
            // any fraction down.
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
