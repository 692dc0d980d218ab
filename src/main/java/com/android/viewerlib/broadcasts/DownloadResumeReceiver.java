/*
 * Listens for a broadcast and only logs that it arrived; no download state is touched.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.utility.MyLog;

public class DownloadResumeReceiver extends BroadcastReceiver {

    public DownloadResumeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d("com.android.viewerlib.broadcasts.DownloadResumeReceiver", "onReceive >>");
    }
}
