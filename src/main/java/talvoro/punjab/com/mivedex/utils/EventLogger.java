package talvoro.punjab.com.mivedex.utils;

import android.content.Context;

/**
 * The event logger under the name the section list uses.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event, String screen, String kind, Context context) {
        AnalyticsHelper.logEvent(event, screen, kind, context);
    }
}
