package com.lannovex.androidpk.mivedex.notification;

import android.app.IntentService;
import android.content.Intent;

/**
 * Handles a push broadcast that ExternalReceiver hands on: its "default" extra becomes a
 * notification (MessageReceivingService.saveToLog), then the receiver's wake lock is released.
 */
public class GCMNotificationIntentService extends IntentService {

    public GCMNotificationIntentService() {
        super("GCMNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            new MessageReceivingService().saveToLog(intent.getExtras(), this);
        }
        ExternalReceiver.completeWakefulIntent(intent);
    }
}
