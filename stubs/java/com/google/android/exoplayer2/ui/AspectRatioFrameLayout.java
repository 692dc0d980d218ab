/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) in the 2.8-era API the app calls
 * (ExoPlayerFactory.newSimpleInstance, the 4-argument HlsMediaSource), which Maven Central does not
 * serve. Own code written from the callers: a renderer, so it decodes nothing, but the player keeps
 * its state for real (prepared source, playWhenReady, IDLE -> BUFFERING -> READY, seek position,
 * release) and tells its listeners.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame video is shown in. No video frames are decoded, so there is no aspect ratio to keep and
 * it lays out as a FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
