/*
 * Stand-in for the Google YouTube Android Player API (com.google.android.youtube.player), which
 * Maven Central does not serve. Own code written from the callers; a player, so it plays nothing:
 * the service reports itself available, a player fragment hands its listener a player that keeps
 * the video cued on it and its fullscreen state, and the standalone player is an intent to the
 * YouTube app.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void release();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        NETWORK_ERROR,
        UNKNOWN
    }
}
