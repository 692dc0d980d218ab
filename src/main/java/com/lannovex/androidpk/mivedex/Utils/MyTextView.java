/*
 * Sets the app's bold asset font on every instance. The font is loaded from the assets on the
 * first construction and that one Typeface is shared afterwards.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the app's Gurmukhi font (assets/4CBanibold.ttf).
 */
public class MyTextView extends AppCompatTextView {
    private static Typeface typeface;

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The static cache means later views skip the asset read.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "4CBanibold.ttf");
        }
        setTypeface(typeface);
    }
}
