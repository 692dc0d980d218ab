/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android, com.crashlytics.android), which
 * Maven Central does not serve. Own code written from the callers; a crash-reporting service, so
 * it reports nothing.
 */
package io.fabric.sdk.android.services.concurrency;

/**
 * Fabric's copy of the platform AsyncTask, with the same surface: the platform's does the work.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
