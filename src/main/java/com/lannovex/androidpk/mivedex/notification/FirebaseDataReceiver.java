/*
 * Receives broadcasts and, only when the device manufacturer matches one of four listed names,
 * starts MyService (as a foreground service on Android O and later) and the two Firebase services.
 * MyService's restart alarm and delayed broadcast both target this receiver, so on those devices
 * the receiver and the service keep starting each other.
 */
package com.lannovex.androidpk.mivedex.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseDataReceiver extends BroadcastReceiver {

    private final String TAG = FirebaseDataReceiver.class.getSimpleName();

    public int counts = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "I'm in!!!");
        try {
            String manufacture = Build.MANUFACTURER;
            // The manufacturer check ignores case; any other maker, or any exception, leaves the
            // broadcast without effect.
            if ("xiaomi".equalsIgnoreCase(manufacture)) {
                callprocess(context);
            } else if ("oppo".equalsIgnoreCase(manufacture)) {
                callprocess(context);
            } else if ("vivo".equalsIgnoreCase(manufacture)) {
                callprocess(context);
            } else if ("motorola".equalsIgnoreCase(manufacture)) {
                callprocess(context);
            }
        } catch (Exception e) {
        }
    }

    public void callprocess(Context context) {

        // Firebase is initialized in this context before the services that use it are started.
        FirebaseApp.initializeApp(context);
        Intent service = new Intent(context, MyService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.v("ADebugTag", "startForegroundService work!");
            if (service != null) {
                context.startForegroundService(service);
            }
        } else {
            Log.v("ADebugTag", "startService work!");
            context.startService(service);
        }
        context.startService(new Intent(context, MyFirebaseMessagingService.class));
        context.startService(new Intent(context, MyFirebaseInstanceIDService.class));

        Log.e("BootCompleteReceiver", " __________BootCompleteReceiver _________");
        Log.v("ADebugTag", "It work!");
    }
}
