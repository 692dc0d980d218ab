/*
 * Deletes the stored PDF of one page of a volume and announces the page number, so a later
 * download can store that page anew.
 */
package com.android.viewerlib.download;

import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.DownloadStorage;

/**
 * Deletes a stored page so that it is downloaded again; VIEWER_SINGLE_PAGES_DELETED tells the viewer.
 */
public class PageRedownloader {
    private final Context context;

    public PageRedownloader(Context context) {
        this.context = context;
    }

    public void redownload(String volumeId, int page) {
        // Only the PDF file is removed, and the delete result is ignored: the broadcast goes out
        // even when no file was there.
        DownloadStorage.getPageFile(context, volumeId, page, "pdf").delete();
        Intent intent = new Intent(VIEWERBroadcastConstant.VIEWER_SINGLE_PAGES_DELETED);
        intent.putExtra("pagenum", page);
        context.sendBroadcast(intent);
    }
}
