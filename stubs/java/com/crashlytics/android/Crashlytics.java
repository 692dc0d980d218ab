/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android, com.crashlytics.android), which
 * Maven Central does not serve. Own code written from the callers; a crash-reporting service, so
 * it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
