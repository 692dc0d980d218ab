/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) in the 2.8-era API the app calls
 * (ExoPlayerFactory.newSimpleInstance, the 4-argument HlsMediaSource), which Maven Central does not
 * serve. Own code written from the callers: a renderer, so it decodes nothing, but the player keeps
 * its state for real (prepared source, playWhenReady, IDLE -> BUFFERING -> READY, seek position,
 * release) and tells its listeners.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    /**
     * Would pick among a stream's variants by measured bandwidth; there are no variants here.
     */
    public static final class Factory implements TrackSelection.Factory {

        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
