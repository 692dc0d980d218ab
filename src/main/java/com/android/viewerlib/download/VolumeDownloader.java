package com.android.viewerlib.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.activity.ImageViewerActivity;
import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.PageLoadException;
import com.android.viewerlib.volume.PageInfo;
import com.android.viewerlib.volume.Volume;
import com.android.viewerlib.volume.VolumeParser;

import java.util.ArrayList;

/**
 * Loads the current volume's page list from the viewer-volume service and, for the PDF viewer,
 * stores its pages from the one on screen onwards. It tells the viewer by broadcast: the reading
 * mode (VIEWER_PROCESS_SHELF), the list (VIEWER_PDFLIST_SIZE_AVAILABLE, or
 * VIEWER_LIST_NOT_AVAILABLE), each page, and VIEWER_ALL_PAGES_AVAILABLE at the end.
 */
public class VolumeDownloader {
    /** Raised by stopAll; a run started before it ends at its next page. */
    private static volatile int generation;
    private final Context context;

    public VolumeDownloader(Context context) {
        this.context = context;
    }

    public static void stopAll() {
        generation++;
    }

    /** Downloads the pages of the current volume (the download service). */
    public void start() throws PageLoadException {
        run(null);
    }

    /** Loads the page list for the image viewer, which shows the page images as they are. */
    public void start(Activity activity) throws PageLoadException {
        run(activity);
    }

    private void run(final Activity imageViewer) throws PageLoadException {
        final String volumeId = DownloadHelper.getVolumeId();
        if (volumeId == null || volumeId.equals("0")) {
            throw new PageLoadException("no volume to download");
        }
        final int run = generation;
        DownloadManager.getInstance().submit(() -> {
            String url = "https://api.newsstand.example/v1/content/viewervolume/volume_id/" + volumeId;
            String token = Helper.getRWToken(context);
            if (token != null) {
                url += "/session_key/" + token;
            }
            String json = Download.getHttpResponse(url);
            VolumeParser parser = new VolumeParser(context);
            if (json != null) {
                parser.parse(json);
            }
            Volume volume = parser.getVolume();
            if (volume == null || volume.getPages().isEmpty()) {
                send(VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE, 0);
                return;
            }
            DownloadHelper.setPages(volume.getPages());
            if (imageViewer instanceof ImageViewerActivity) {
                imageViewer.runOnUiThread(() -> ((ImageViewerActivity) imageViewer).setReadingMode(volume.getMode()));
            } else {
                context.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_PROCESS_SHELF).putExtra("mode", volume.getMode()));
            }
            send(VIEWERBroadcastConstant.VIEWER_PDFLIST_SIZE_AVAILABLE, 0);
            if (imageViewer != null) {
                return;
            }
            ArrayList<PageInfo> pages = volume.getPages();
            int first = Math.max(0, Math.min(DownloadHelper.getCurrentPageNumber(), pages.size()) - 1);
            PageDownloader pageDownloader = new PageDownloader(context);
            for (int i = 0; i < pages.size(); i++) {
                if (run != generation) {
                    return;
                }
                PageInfo page = pages.get((first + i) % pages.size());
                if (!DownloadStorage.getPageFile(context, volumeId, page.getPageNo(), "pdf").exists()
                        && !pageDownloader.downloadPage(volumeId, page.getPageNo(), page.getUrl())) {
                    if (!DownloadHelper.viewerActivityOpened) {
                        context.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_DOWNLOADSERVICE_HAULTED)
                                .putExtra("progress_value", i * 100 / pages.size()));
                    }
                    return;
                }
            }
            context.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_ALL_PAGES_AVAILABLE).putExtra("volume_id", volumeId));
        });
    }

    private void send(String action, int page) {
        context.sendBroadcast(new Intent(action).putExtra("pagenum", page));
    }
}
