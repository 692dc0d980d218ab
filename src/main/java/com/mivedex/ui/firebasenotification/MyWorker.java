/*
 * WorkManager task that scheduleJob in MyFirebaseMessagingService enqueues as a one-time request.
 * Its constructor only passes its arguments to Worker.
 */
package com.mivedex.ui.firebasenotification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // No work to do; always reports success
    @Override
    public Result doWork()
    {
        return Result.success();
    }
}
