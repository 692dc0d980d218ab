/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which Maven Central
 * does not serve. Own code written from the callers; an analytics service, so it sends nothing:
 * trackers keep the screen name set on them and drop every hit.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource names the property; no hit leaves the device, so it is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
