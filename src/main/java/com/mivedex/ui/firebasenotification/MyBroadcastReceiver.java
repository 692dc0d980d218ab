/*
 * Runs when the user dismisses a notification built by createNotification, whose delete intent
 * targets this receiver with title, newsid, content and time extras. Those values go to
 * FirebaseHelper.notification_delete_call as the dismiss event. A missing extra arrives as the
 * text "null", because String.valueOf turns a null value into that string.
 */
package com.mivedex.ui.firebasenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivedex.util.FirebaseHelper;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle=intent.getExtras();
        if(bundle!=null) {

            FirebaseHelper.notification_delete_call(context,
                    "Notifications",
                    "Notification Dismiss",
                    String.valueOf(bundle.get("content")),
                    String.valueOf(bundle.get("content")),
                    String.valueOf(bundle.get("time")),
                    String.valueOf(bundle.get("newsid")),
                    String.valueOf(bundle.get("content")),
                    String.valueOf(bundle.get("title")),
                    String.valueOf(bundle.get("title")),
                    "notification_dismiss_manual");
        }
    }
}
