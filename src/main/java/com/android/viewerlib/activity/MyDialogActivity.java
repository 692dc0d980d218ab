/*
 * Carries out a skip of one volume's download with no visible UI, then closes at once. It reads
 * the "vol_id" string extra and marks that volume processed, with its download flag cleared, in
 * DownloadDatabase. It then stops the volume's job, resets DownloadHelper, restarts the download
 * service and logs an analytics event. DownloadSkipReceiver runs the same sequence, but only after
 * checking the id; this activity runs it without any check.
 */
package com.android.viewerlib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadServiceManager;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.MyLog;

public class MyDialogActivity extends Activity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyLog.d("com.android.viewerlib.activity.MyDialogActivity" + " onCreate ");
        String vol_id = null;
        Bundle extras = getIntent().getExtras();
        vol_id = extras.getString("vol_id", null);

        // The database is updated first, so by the time the job is stopped and the service
        // restarted, the volume is already recorded as processed with its download flag off.
        DownloadDatabase downloadDb = new DownloadDatabase();
        downloadDb.markProcessed(vol_id);
        downloadDb.setDownloadFlag(vol_id, false);
        DownloadServiceManager.getInstance().stopJob(getApplicationContext(), vol_id);
        DownloadHelper.resetDownload();
        DbHelper.restartDownloadService();
        Helper.AnalyticsEvent(context, "Skip : single", "clicked", "DownloadService", 0);
        finish();
    }

}
