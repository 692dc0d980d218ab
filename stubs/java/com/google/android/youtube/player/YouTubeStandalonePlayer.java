/*
 * Stand-in for the Google YouTube Android Player API (com.google.android.youtube.player), which
 * Maven Central does not serve. Own code written from the callers; a player, so it plays nothing:
 * the service reports itself available, a player fragment hands its listener a player that keeps
 * the video cued on it and its fullscreen state, and the standalone player is an intent to the
 * YouTube app.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
            int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId))
                .putExtra("start_time_millis", timeMillis).putExtra("autoplay", autoplay);
    }
}
