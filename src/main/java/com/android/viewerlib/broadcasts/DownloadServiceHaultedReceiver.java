/*
 * Decides how to react when the download service reports that it has halted, using the shared
 * static counter DownloadRetryState.retryCount. The first two halts restart the service and raise
 * the counter. The next halt posts a halted notification for DownloadHelper's current volume with
 * the broadcast's progress, resets the counter and stops the service. In this file the counter is
 * reset only in that stop branch.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.serviceManager.DownloadServiceManager;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.DownloadRetryState;
import com.android.viewerlib.utility.MyLog;

public class DownloadServiceHaultedReceiver extends BroadcastReceiver {

    public DownloadServiceHaultedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d("com.android.viewerlib.broadcasts.DownloadServiceHaultedReceiver", "onReceive >>");
        int progress;
        // Worked through: counts 0 and 1 restart the service and become 1 and 2. At 2 the else
        // branch runs and the counter returns to 0, so the following halt starts a fresh cycle of
        // two restarts.
        if (DownloadRetryState.retryCount < 2) {
            MyLog.d("com.android.viewerlib.broadcasts.DownloadServiceHaultedReceiver" + " onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED "
                    + " downloadserviceRetryCount " + DownloadRetryState.retryCount + " Restarting Download service");
            DbHelper.restartDownloadService();
            DownloadRetryState.retryCount++;
        } else {
            MyLog.d("com.android.viewerlib.broadcasts.DownloadServiceHaultedReceiver" + " onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED "
                    + " downloadserviceRetryCount " + DownloadRetryState.retryCount + " Notification haulted");
            // If the broadcast has no "progress_value", a progress of 1 is reported.
            progress = intent.getIntExtra("progress_value", 1);
            DownloadServiceManager.getInstance().notifyHalted(DownloadHelper.getVolumeId(), progress);
            // The counter is reset before the service is stopped, so a later halt begins again
            // with restarts rather than stopping at once.
            DownloadRetryState.retryCount = 0;
            DbHelper.stopDownloadService();

        }
    }
}
