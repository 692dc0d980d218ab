/*
 * A ViewPager that can be switched between normal swiping and ignoring all touches through
 * setPagingEnabled.
 */
package com.lannovex.androidpk.mivedex.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; with paging off it ignores touches.
 */
public class CustomViewpager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until it is told otherwise.
     */
    private boolean enabled = true;

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, super never sees the event, and returning false lets it pass on.
        return enabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting while paging is off leaves touches with the child views.
        return enabled && super.onInterceptTouchEvent(event);
    }
}
