package com.android.viewerlib.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the viewer's downloads one after another off the main thread.
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public synchronized Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Drops the queued downloads; the running one ends at its next page. */
    public synchronized void cancelAll() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }

    /** Downloads a page of the current volume again. */
    public static void regeneratePage(Context context, int page) {
        new PageRedownloader(context).redownload(DownloadHelper.getVolumeId(), page);
    }
}
