/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which Maven Central
 * does not serve. Own code written from the callers; an analytics service, so it sends nothing:
 * trackers keep the screen name set on them and drop every hit.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Drops the hit: there is no analytics service to send it to.
     */
    public void send(Map<String, String> hit) {
    }
}
