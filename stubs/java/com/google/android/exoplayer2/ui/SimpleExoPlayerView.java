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

import com.google.android.exoplayer2.Player;

/**
 * The player's view under its earlier name: it holds the player it shows.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private Player player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
    }
}
