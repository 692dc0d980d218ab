/*
 * A TextView with only the two-argument constructor that XML inflation calls.
 */
package com.android.viewerlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The viewer's text view.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
