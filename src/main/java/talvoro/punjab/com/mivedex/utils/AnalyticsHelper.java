/*
 * Sends one Firebase Analytics event per call. logEvent packs the screen and kind strings into a
 * Bundle under the keys "screen" and "kind", then logs that Bundle under the given event name
 * through the FirebaseAnalytics instance for the context. sendEvent, trackEvent and trackScreen
 * pass their arguments unchanged to logEvent, so all four methods produce the same event.
 */
package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs screen events to Firebase Analytics: the event name, with the screen and its kind.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void logEvent(String event, String screen, String kind, Context context) {
        Bundle params = new Bundle();
        params.putString("screen", screen);
        params.putString("kind", kind);
        // The instance is looked up on every call rather than kept in a field; the context serves
        // only to reach it.
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static void sendEvent(String event, String screen, String kind, Context context) {
        logEvent(event, screen, kind, context);
    }

    public static void trackEvent(String event, String screen, String kind, Context context) {
        logEvent(event, screen, kind, context);
    }

    public static void trackScreen(String event, String screen, String kind, Context context) {
        logEvent(event, screen, kind, context);
    }
}
