/*
 * Checks a 1-based page number against the current volume's page count. When it is in range, it
 * submits a job that downloads that page using the URL from the stored page list.
 */
package com.android.viewerlib.pages;

import android.content.Context;

import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.download.DownloadManager;
import com.android.viewerlib.download.PageDownloader;
import com.android.viewerlib.volume.PageInfo;

/**
 * Queues the download of one page of the current volume.
 */
public class PageDownloadTask {
    public PageDownloadTask(final Context context, final int page) {
        // Pages are 1-based: with 20 pages, 0 and 21 are ignored, and page 20 reads list index 19.
        if (page < 1 || page > DownloadHelper.getTotalPages()) {
            return;
        }
        final PageInfo info = DownloadHelper.getPages().get(page - 1);
        DownloadManager.getInstance().submit(() -> new PageDownloader(context).downloadPage(DownloadHelper.getVolumeId(), page, info.getUrl()));
    }
}
