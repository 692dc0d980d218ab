/*
 * On every start command, posts updateRunnable to a handler bound to the main thread, where
 * onCreate builds it. If the process is killed, it asks to be restarted with the last intent
 * delivered again.
 */
package com.android.viewerlib.lastreads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class LastReadWidgetUpdateService extends Service {
    private Handler handler;
    Runnable updateRunnable=new UpdateRunnable(this);
    @Override

    public int onStartCommand(final Intent intent, int flags, final int startId)
    {
        // onCreate always runs before the first onStartCommand, so the handler exists here.
        handler.post(updateRunnable);
        return START_REDELIVER_INTENT;
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler=new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
