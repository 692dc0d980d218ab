package com.android.viewerlib.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.viewerlib.volume.VolumeUtils;
import com.android.viewerlib.activity.Dialog_MsgBoxActivity;
import com.android.viewerlib.activity.MyDialogActivity;
import com.android.viewerlib.content.ContentScriptManager;
import com.android.viewerlib.content.ProgressNotifier;
import com.android.viewerlib.broadcast.ViewerBroadcasts;
import com.android.viewerlib.common.AppSession;
import com.android.viewerlib.serviceManager.ServiceHelper;

public class RWBroadcastReceiver extends BroadcastReceiver {
    public static int downloadRetryCount= 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive intent >>>>>>>>>>>>>> " + intent.getAction());
        try {
            if(intent.getAction() == null){
                LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive return ");
                return;
            }
            if (intent.getAction().equals(ViewerBroadcasts.CANCEL_CONTENT_SCRIPT) || intent.getAction().equals(ViewerBroadcasts.STOP_CONTENT_SCRIPT)) {
                LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_CANCEL_CONTENT_SCRIPT intent " + intent.getAction());
                ContentScriptManager.cancelScript();
            }
            if (intent.getAction().equals(ViewerBroadcasts.PAGE_PROGRESS)) {
                int pagenum = intent.getIntExtra("pagenum", 0);
                new ProgressNotifier(context, pagenum);
            }
            if (intent.getAction().equals(ViewerBroadcasts.PAGE_NUMBER_CHANGED)) {
                int pagenum = intent.getIntExtra("pagenum", 0);
                LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive intent " + intent.getAction() + " pagenum " + pagenum);
                VolumeUtils.processPage(context, pagenum);
            }
            if(intent.getAction().equals(ViewerBroadcasts.DOWNLOADSERVICE_HALTED)) {
                LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED intent " + intent.getAction() + " downloadserviceRetryCount " + downloadRetryCount);
                if (downloadRetryCount < 2) { // retry downloading twice.
                    LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED  downloadserviceRetryCount " + downloadRetryCount + " Restarting Download service");
                    DownloadController.restartDownloadService();
                    downloadRetryCount++;
                } else {
                    LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED  downloadserviceRetryCount " + downloadRetryCount + " Notification haulted");
                    int error = intent.getIntExtra("progress_value", 1);
                    ServiceHelper.getInstance().notifyDownloadHalted(VolumeUtils.getCurrentVolumeId(), error);
                    downloadRetryCount= 0;
                    DownloadController.stopDownloads();
                }
            }
            if (intent.getAction().equals(ViewerBroadcasts.ACTION_SKIP)) {
                LogUtil.logMessage("com.android.viewerlib.utility.RWBroadcastReceiver onReceive VIEWERBroadcastConstant.VIEWER_ACTION_SKIP intent " + intent.getAction());
                String volumeid = "" + intent.getIntExtra("vol_id", 1);
                if (volumeid.equals(VolumeUtils.getCurrentVolumeId())) {
                    LogUtil.log("com.android.viewerlib.utility.RWBroadcastReceiver", "onReceive VIEWERBroadcastConstant.VIEWER_ACTION_SKIP intent markProcessed and stopping job");

                    Intent dialogactivity = new Intent(context, MyDialogActivity.class);
                    dialogactivity.putExtra("vol_id",volumeid);
                    dialogactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(dialogactivity);
                }else{
                    AppSession.showMessage(context.getApplicationContext(),"Already Skipped");
                }
            }
            if (intent.getAction().equals(ViewerBroadcasts.SHOW_MESSAGE_BOX)) {
                Bundle bundel = intent.getExtras();
                String volumeId=bundel.getString("volume_id");
                Intent msgboxactivity = new Intent(context, Dialog_MsgBoxActivity.class);
                msgboxactivity.putExtra("volume_id",volumeId);
                msgboxactivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgboxactivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
