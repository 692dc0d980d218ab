/*
 * Receives a broadcast carrying a page number in the "pagenum" extra, logs it, and builds a
 * PageDownloadTask for that page with the receiving context.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.pages.PageDownloadTask;
import com.android.viewerlib.utility.MyLog;

public class BestFitGeneratedPluginReceiver extends BroadcastReceiver {

    public BestFitGeneratedPluginReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        MyLog.d("com.android.viewerlib.broadcasts.BestFitGeneratedPluginReceiver", "onReceive >>");
        // A broadcast without the extra is treated as page 0.
        int pageNum = intent.getIntExtra("pagenum", 0);
        PageDownloadTask pageDownloadTask = new PageDownloadTask(context, pageNum);

    }
}
