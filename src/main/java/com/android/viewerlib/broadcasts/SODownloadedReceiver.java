/*
 * Turns a broadcast carrying a "volume_id" string extra into a launch of Dialog_MsgBoxActivity for
 * the same id, which asks whether to switch that volume to HD.
 */
package com.android.viewerlib.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.viewerlib.activity.Dialog_MsgBoxActivity;
import com.android.viewerlib.utility.MyLog;

public class SODownloadedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.d("com.android.viewerlib.broadcasts.SODownloadedReceiver", "onReeceive >>");
        // The broadcast must carry extras: getExtras returns null otherwise, and the next line
        // throws.
        Bundle bundle = intent.getExtras();
        String volumeID = bundle.getString("volume_id");
        Intent dialogIntent = new Intent(context, Dialog_MsgBoxActivity.class);
        dialogIntent.putExtra("volume_id", volumeID);
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to start
        // an activity from here.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }
}
