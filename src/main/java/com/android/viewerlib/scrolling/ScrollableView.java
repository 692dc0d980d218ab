package com.android.viewerlib.scrolling;

/**
 * A view inside a pager that keeps a horizontal drag while it can still scroll that way.
 */
public interface ScrollableView {
    boolean canScrollBy(int dx);
}
