package com.android.viewerlib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.android.viewerlib.scrolling.ScrollableView;

/**
 * ViewPager that lets a scrollable child view decide whether it can still
 * scroll horizontally before the pager takes over the gesture.
 */

public class WebViewPager extends ViewPager {

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A ScrollableView decides from dx alone whether it keeps the gesture; other views get
     * ViewPager's default check using x, y and children.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ScrollableView) {
            return ((ScrollableView) v).canScrollBy(dx);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
