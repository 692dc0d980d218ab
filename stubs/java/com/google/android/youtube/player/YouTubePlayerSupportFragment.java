/*
 * Stand-in for the Google YouTube Android Player API (com.google.android.youtube.player), which
 * Maven Central does not serve. Own code written from the callers; a player, so it plays nothing:
 * the service reports itself available, a player fragment hands its listener a player that keeps
 * the video cued on it and its fullscreen state, and the standalone player is an intent to the
 * YouTube app.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private Player player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands the listener a player at once; a later call hands it the same player, as restored.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, restored);
    }

    /**
     * Keeps what was asked of it; a cued video starts only on the user's tap, which never comes here.
     */
    public static final class Player implements YouTubePlayer {
        private String videoId;
        private boolean fullscreen;
        private PlayerStateChangeListener listener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            if (listener != null) {
                listener.onLoading();
                listener.onLoaded(videoId);
            }
        }

        public String getVideoId() {
            return videoId;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        public boolean isFullscreen() {
            return fullscreen;
        }

        @Override
        public void release() {
            videoId = null;
            listener = null;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
