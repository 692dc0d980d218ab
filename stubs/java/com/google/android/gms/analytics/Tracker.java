/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which Maven Central does not
 * serve. Own code written from the callers: an analytics service, so it sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {
}
