/*
 * Stand-in for the Google YouTube Android Player API (com.google.android.youtube.player), which
 * Maven Central does not serve. Own code written from the callers; a player, so it plays nothing:
 * the service is available where the YouTube app is installed, a player fragment hands its listener
 * a player that keeps the video cued on it and its fullscreen state, and the standalone player is
 * an intent to the YouTube app.
 */
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return YouTubeInitializationResult.SUCCESS;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
