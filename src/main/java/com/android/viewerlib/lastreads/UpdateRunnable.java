package com.android.viewerlib.lastreads;

import android.app.Service;

/**
 * Refreshes the last-read widgets, then ends the service that ran it.
 */
public class UpdateRunnable implements Runnable {
    private final Service service;

    public UpdateRunnable(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        LastReadWidgetProvider.updateWidgetData(service);
        service.stopSelf();
    }
}
