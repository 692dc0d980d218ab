/*
 * Records a screen opening as a Firebase event named "screen_open", with the activity's simple
 * class name as the screen and "Screen" as the kind, through AnalyticsHelper.logEvent. Each other
 * method here only calls track with the same activity, so a screen that calls two of them logs two
 * events.
 */
package talvoro.punjab.com.mivedex.utils;

import android.app.Activity;

/**
 * Logs each screen's opening as an analytics event, named after the screen's class.
 */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void track(Activity activity) {
        AnalyticsHelper.logEvent("screen_open", activity.getClass().getSimpleName(), "Screen", activity);
    }

    public static void init(Activity activity) {
        track(activity);
    }

    public static void initAnalytics(Activity activity) {
        track(activity);
    }

    public static void initialize(Activity activity) {
        track(activity);
    }

    public static void start(Activity activity) {
        track(activity);
    }

    public static void resume(Activity activity) {
        track(activity);
    }

    public static void trackScreen(Activity activity) {
        track(activity);
    }

    public static void trackPageChange(Activity activity) {
        track(activity);
    }
}
