/*
 * Starts MessageReceivingService for each Firebase message and keeps a persistent count of
 * messages. It then passes the payload fields to saveToLog to post a notification.
 */
package com.lannovex.androidpk.mivedex.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public int counts = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("ABCD", "onReceive: check");

        try {
            // This runs before the null check, so even a null message starts the service.
            Intent intent = new Intent(this, MessageReceivingService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (remoteMessage == null) {
            return;
        }

        SharedPreferences counts_pref = getSharedPreferences("COUNTSS", MODE_PRIVATE);
        // The total lives in preferences and survives restarts: a stored 4 becomes 5. The field
        // only holds the latest value.
        counts = counts_pref.getInt("COUNT", 0);
        counts = counts + 1;
        SharedPreferences.Editor editor = counts_pref.edit();
        editor.putInt("COUNT", counts);
        editor.commit();

        if (remoteMessage.getData().size() > 0) {
            if (remoteMessage.getData().get("customdata") != null) {
                // A payload carrying customdata posts no notification.
                new MessageReceivingService();
            } else {
                // A missing key becomes the text "null". postNotification cannot parse that as an
                // id, so such a message uses id 1.
                String message = String.valueOf(remoteMessage.getData().get("message"));
                String type = String.valueOf(remoteMessage.getData().get("type"));
                String id = String.valueOf(remoteMessage.getData().get("id"));
                String time = String.valueOf(remoteMessage.getData().get("time"));
                new MessageReceivingService().saveToLog(message, type, id, time, this);
            }
        } else if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            String message = String.valueOf(remoteMessage.getNotification().getBody());
            // A notification-only payload posts its body with empty type, id and time, and also
            // gets id 1.
            new MessageReceivingService().saveToLog(message, "", "", "", this);
        }
    }
}
