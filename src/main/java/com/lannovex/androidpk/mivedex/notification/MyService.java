/*
 * Starts the Firebase services on every start command and repeatedly schedules broadcasts back to
 * FirebaseDataReceiver, which on the matched devices starts this service again. Each start arms a
 * wake-up alarm about 300 ms ahead and a broadcast delayed by one second, and START_STICKY asks
 * the system to recreate the service after a kill.
 */
package com.lannovex.androidpk.mivedex.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;

public class MyService extends Service {

    private static final String TAG = "MyService";

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart: 1");
        Log.d(TAG, "onStartCommand: 2" + startId);
        FirebaseApp.initializeApp(this);
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: 1");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: 1");

        // The Handler uses the main looper the service runs on. After 1000 ms it sends an explicit
        // broadcast to FirebaseDataReceiver and arms the restart alarm again.
        final Intent broadcastIntent = new Intent(getApplicationContext(), FirebaseDataReceiver.class);
        broadcastIntent.setAction("onStartCommand");
        //1 second delay posted
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(broadcastIntent);//send broadcast
                onTaskRemoved(intent);
            }
        }, 1000);

        Log.d(TAG, "onStartCommand: 2");
        FirebaseApp.initializeApp(this);
        startService(new Intent(MyService.this, MyFirebaseMessagingService.class));
        startService(new Intent(MyService.this, MyFirebaseInstanceIDService.class));
        super.onStartCommand(intent, flags, startId);
        // Called directly so the restart alarm is armed on every start, not only when the task is
        // removed.
        onTaskRemoved(intent);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Toast.makeText(this, "Service Destroyed!", Toast.LENGTH_SHORT).show();
        Log.e("onDestroy", "onDestroy!");
        // setAction replaces the constructor's action, so this broadcast carries the action
        // "onDestroy" and names no component.
        Intent restart = new Intent("com.lannovex.androidpk.mivedex.notification.FirebaseDataReceiver");
        restart.setAction("onDestroy");
        sendBroadcast(restart);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("onTaskRemoved", "Called!");
        Intent restartService = new Intent(getApplicationContext(), FirebaseDataReceiver.class);
        restartService.setAction("abved");
        AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // setting the alarm again replaces the earlier one instead of adding another.
        PendingIntent restartServicePI = PendingIntent.getBroadcast(this, 0, restartService, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC_WAKEUP takes a wall-clock time: the restart is due 300 ms from now.
            alarmService.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300, restartServicePI);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Marshmallow setExact is used, and before KitKat the inexact set, both with
            // the same 300 ms target.
            alarmService.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300, restartServicePI);
        }  else{
            alarmService.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300, restartServicePI);
        }

        super.onTaskRemoved(rootIntent);
    }
}
