package com.lannovex.androidpk.mivedex.widgets;

import android.content.Context;
import android.widget.Scroller;

/**
 * A pager scroller that settles each page in a fixed time, whatever distance it covers.
 */
public class FixedSpeedScroller extends Scroller {
    private static final int DURATION = 400;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
