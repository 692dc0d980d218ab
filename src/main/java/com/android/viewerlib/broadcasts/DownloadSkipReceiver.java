/*
 * Handles a skip request for one volume, and acts only when its id matches the volume
 * DownloadHelper reports as current. On a match it marks that volume processed with its download
 * flag cleared, stops its job and resets DownloadHelper. It then restarts the download service and
 * logs an analytics event, the same steps MyDialogActivity runs.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadServiceManager;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.MyLog;

public class DownloadSkipReceiver extends BroadcastReceiver {

    public DownloadSkipReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d("com.android.viewerlib.broadcasts.DownloadSkipReceiver", "onReceive >>");
        // The id arrives as an int extra, defaulting to 1, and is turned into a string for
        // comparison and for the string-keyed database calls; an extra of 42 becomes "42".
        String volId = intent.getIntExtra("vol_id", 1) + "";
        // Because equals is called on the freshly built string, a null current volume id simply
        // fails the match instead of throwing.
        if (volId.equals(DownloadHelper.getVolumeId())) {
            MyLog.d("com.android.viewerlib.broadcasts.DownloadSkipReceiver", "onReceive VIEWERBroadcastConstant.VIEWER_ACTION_SKIP intent markProcessed and stopping job");
            DownloadDatabase downloadDb = new DownloadDatabase();
            downloadDb.markProcessed(volId);
            downloadDb.setDownloadFlag(volId, false);

            DownloadServiceManager.getInstance().stopJob(context, volId);
            // resetDownload runs after the job is stopped and before the service restart, in the
            // same order as in MyDialogActivity.
            DownloadHelper.resetDownload();
            DbHelper.restartDownloadService();
            Helper.AnalyticsEvent(context, "Skip : single", "clicked"
                    , "DownloadService", 0);
        }
    }
}
