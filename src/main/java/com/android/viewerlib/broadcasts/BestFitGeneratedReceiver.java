/*
 * Forwards a page-number broadcast to DownloadHelper. The "pagenum" int extra, 0 when absent, is
 * logged along with the intent action. It is then passed to setDownloadPageWise with the receiving
 * context, all inside onReceive.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.utility.MyLog;

public class BestFitGeneratedReceiver extends BroadcastReceiver {

    public BestFitGeneratedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int pageNum = intent.getIntExtra("pagenum", 0);
        MyLog.d("com.android.viewerlib.broadcasts.BestFitGeneratedReceiver"+ " onReceive intent setDownloadPageWise " + intent.getAction() + " pagenum " + pageNum);
        DownloadHelper.setDownloadPageWise(context, pageNum);
    }
}
