/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Layout root of a native video ad; like AdView, with a ColombiaVideoView in place of the image.
 */
public class ColombiaNativeVideoAdView extends AdView {
    private ColombiaVideoView videoView;

    public ColombiaNativeVideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(ColombiaVideoView view) {
        videoView = view;
    }

    public ColombiaVideoView getVideoView() {
        return videoView;
    }
}
