/*
 * Dispatches viewer broadcasts by action. Cancel actions stop all volume downloads. Best-fit
 * events start page-wise downloads. A halted download service is restarted up to twice before the
 * halt is reported and the service stopped. A skip for the current volume opens a confirmation
 * dialog, and an SO-downloaded action opens a message box. Each action is tested by its own if,
 * and all the work sits in one try that only prints any exception.
 */
package com.android.viewerlib.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.activity.Dialog_MsgBoxActivity;
import com.android.viewerlib.activity.MyDialogActivity;
import com.android.viewerlib.download.VolumeDownloader;
import com.android.viewerlib.pages.PageDownloadTask;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.serviceManager.DownloadServiceManager;

public class RWBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so the count carries over between broadcasts within the process; it returns to 0
     * when the process restarts.
     */
    public static int downloadRetryCount= 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive intent >>>>>>>>>>>>>> " + intent.getAction());
        try {
            // Returning on a null action keeps the equals calls below from throwing.
            if(intent.getAction() == null){
                MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive return ");
                return;
            }
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT) || intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_CANCEL_PDF_DOWNLOAD_SCRIPT)) {
                MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT intent " + intent.getAction());
                VolumeDownloader.stopAll();
            }
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED)) {
                // A missing "pagenum" extra gives page 0.
                int pagenum = intent.getIntExtra("pagenum", 0);
                DownloadHelper.setDownloadPageWise(context, pagenum);
            }
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED_PLUGIN)) {
                int pagenum = intent.getIntExtra("pagenum", 0);
                MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive intent " + intent.getAction() + " pagenum " + pagenum);
                new PageDownloadTask(context, pagenum);
            }
            if(intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED)) {
                MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED intent " + intent.getAction() + " downloadserviceRetryCount " + downloadRetryCount);
                // Trace: the first two halts see 0 and 1 and restart the service, raising the
                // count to 2; the third halt reports the error, resets the count to 0 and stops
                // the service, so a later halt starts a fresh cycle of two retries.
                if (downloadRetryCount < 2) { // retry downloading twice.
                    MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED  downloadserviceRetryCount " + downloadRetryCount + " Restarting Download service");
                    DbHelper.restartDownloadService();
                    downloadRetryCount++;
                } else {
                    MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED  downloadserviceRetryCount " + downloadRetryCount + " Notification haulted");
                    // The "progress_value" extra is passed on as the error code, defaulting to 1.
                    int error = intent.getIntExtra("progress_value", 1);
                    DownloadServiceManager.getInstance().notifyHalted(DownloadHelper.getVolumeId(), error);
                    downloadRetryCount= 0;
                    DbHelper.stopDownloadService();
                }
            }
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_ACTION_SKIP)) {
                MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_ACTION_SKIP intent " + intent.getAction());
                // The id arrives as an int and is turned into a string to compare with the volume
                // being downloaded; a missing extra becomes "1".
                String volumeid = "" + intent.getIntExtra("vol_id", 1);
                if (volumeid.equals(DownloadHelper.getVolumeId())) {
                    MyLog.d("com.android.viewerlib.utility.RWBroadcastReceiver", "onReceive VIEWERBroadcastConstant.VIEWER_ACTION_SKIP intent markProcessed and stopping job");

                    Intent dialogactivity = new Intent(context, MyDialogActivity.class);
                    dialogactivity.putExtra("vol_id",volumeid);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    dialogactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(dialogactivity);
                }else{
                    // A skip for any volume other than the current download only shows a message.
                    Helper.showMessage(context.getApplicationContext(),"Already Skipped");
                }
            }
            if (intent.getAction().equals(VIEWERBroadcastConstant.VIEWER_SO_DOWNLOADED)) {
                Bundle bundel = intent.getExtras();
                // A broadcast with no extras throws here and falls to the catch below, so no
                // message box opens.
                String volumeId=bundel.getString("volume_id");
                Intent msgboxactivity = new Intent(context, Dialog_MsgBoxActivity.class);
                msgboxactivity.putExtra("volume_id",volumeId);
                msgboxactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgboxactivity);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failing branch ends the handling of this broadcast
            // without a retry.
            e.printStackTrace();
        }
    }
}
