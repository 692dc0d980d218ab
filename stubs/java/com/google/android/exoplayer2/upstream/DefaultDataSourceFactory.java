/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) in the 2.8-era API the app calls
 * (ExoPlayerFactory.newSimpleInstance, the 4-argument HlsMediaSource), which Maven Central does not
 * serve. Own code written from the callers: a renderer, so it decodes nothing, but the player keeps
 * its state for real (prepared source, playWhenReady, IDLE -> BUFFERING -> READY, seek position,
 * release) and tells its listeners.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Would make the data sources media is read through; this player reads no media.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener<? super DataSource> listener) {
    }
}
