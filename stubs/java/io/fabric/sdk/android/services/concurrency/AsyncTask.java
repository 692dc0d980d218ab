/*
 * Stand-in for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency), which Maven Central
 * does not serve. Own code written from the callers: the platform's AsyncTask under Fabric's name.
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
