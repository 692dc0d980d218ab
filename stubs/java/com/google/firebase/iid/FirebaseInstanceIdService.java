/*
 * Stand-in for Firebase's FirebaseInstanceIdService, which the served firebase-iid (20.x) no
 * longer holds. Own code written from the caller: a Service that calls onTokenRefresh each time it
 * is started with the token-refresh event.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the instance id token has changed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
