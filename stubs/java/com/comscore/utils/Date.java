/*
 * Stand-in for the comScore 3.x statics (com.comscore.analytics.comScore, com.comscore.utils),
 * which the served comScore 6 no longer holds. Own code written from the callers; an analytics
 * service, so it sends nothing: it keeps the settings made on it.
 */
package com.comscore.utils;

public final class Date {
    private Date() {
    }

    public static long unixTime() {
        return System.currentTimeMillis();
    }
}
