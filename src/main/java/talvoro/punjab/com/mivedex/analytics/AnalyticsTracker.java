/*
 * One shared tracker, filled in by init. Until init runs, trackNewsClick does nothing. After it,
 * each call logs a news_click event with the content id and app key.
 */
package talvoro.punjab.com.mivedex.analytics;

import android.content.Context;

import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;

/**
 * Reports the stories read to the recommendation service's analytics, under the app's key.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();
    private Context context;
    private String appKey;

    public static void init(Context context, String appKey) {
        // The application context is kept, so the singleton does not hold an activity.
        instance.context = context.getApplicationContext();
        instance.appKey = appKey;
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void trackNewsClick(String contentId, String newsUrl, String addedOn) {
        if (context != null) {
            AnalyticsHelper.logEvent("news_click", contentId, appKey, context);
        }
    }
}
