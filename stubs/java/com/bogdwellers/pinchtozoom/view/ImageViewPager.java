/*
 * Stand-in for the PinchToZoom library (com.bogdwellers.pinchtozoom), which Maven Central does not
 * serve. Own code written from the callers: pinch to zoom and drag an ImageView through its image
 * matrix, inside a ViewPager that does not steal the gesture.
 */
package com.bogdwellers.pinchtozoom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for pages of zoomable images. ImageMatrixTouchHandler asks its parents not to
 * intercept while an image is pinched or zoomed, so paging by swipe happens only on an unzoomed
 * image and this pager needs nothing beyond ViewPager.
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
