/*
 * Stores one PDF page at the page-file path from DownloadStorage, downloading it only when no file
 * is there. It then broadcasts the outcome with the page number. The static downloadingPage is
 * shared by all instances and holds the page being fetched, or 0 when none.
 */
package com.android.viewerlib.download;

import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.coredownloader.FileDownloader;
import com.android.viewerlib.utility.MyLog;

import java.io.File;

/**
 * Stores one PDF page of a volume and tells the viewer: VIEWER_BEST_FIT_GENERATED once it is
 * there, VIEWER_PDF_DOWNLOADED_ERROR when it could not be had.
 */
public class PageDownloader {
    private static volatile int downloadingPage;
    private final Context context;

    public PageDownloader(Context context) {
        this.context = context;
    }

    public int getDownloadingPage() {
        return downloadingPage;
    }

    public boolean downloadPage(String volumeId, int page, String url) {
        File file = DownloadStorage.getPageFile(context, volumeId, page, "pdf");
        boolean stored = file.exists();
        if (!stored) {
            // Set just before the fetch and reset in the finally block, so it reads 0 again
            // whether the fetch succeeds, fails or throws.
            downloadingPage = page;
            try {
                // The body goes first to the page path plus ".temp", for example 3.pdf.temp next
                // to 3.pdf.
                stored = new FileDownloader(context, url, null, file.getName()).download(file.getPath() + ".temp", file.getPath());
            } catch (Exception e) {
                // After an exception, stored stays false, so the error broadcast follows.
                MyLog.e("PageDownloader", "page " + page + ": " + e);
            } finally {
                downloadingPage = 0;
            }
        }
        // A page that was already stored also reports success.
        Intent intent = new Intent(stored ? VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED : VIEWERBroadcastConstant.VIEWER_PDF_DOWNLOADED_ERROR);
        intent.putExtra("pagenum", page);
        // Added to every broadcast, the success one too.
        intent.putExtra("ERROR_TYPE", "network");
        context.sendBroadcast(intent);
        return stored;
    }
}
