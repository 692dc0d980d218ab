package com.android.viewerlib.download;

import android.content.Context;

import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadServiceManager;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.PageLoadException;
import com.android.viewerlib.volume.PageInfo;

import java.util.ArrayList;

/**
 * The volume being downloaded or read: its id, names, type, pages and the page on screen.
 */
public class DownloadHelper {
    /** True while a viewer shows the current volume; the download service then starts no other. */
    public static boolean viewerActivityOpened = false;

    private static String volumeId = "0";
    private static String volumeName, titleId, titleName, volumeType;
    private static int currentPage = 1;
    private static ArrayList<PageInfo> pages = new ArrayList<>();

    public static synchronized void init(Context context, String id, String name, String title_id, String title_name) {
        volumeId = id;
        volumeName = name;
        titleId = title_id;
        titleName = title_name;
        pages = new ArrayList<>();
    }

    public static void startDownload(Context context, String id, String name, String title_id, String title_name) {
        init(context, id, name, title_id, title_name);
    }

    public static void setCurrentVolume(int id) {
        init(null, String.valueOf(id), null, null, null);
    }

    public static String getVolumeId() {
        return volumeId;
    }

    public static void setVolumeType(String type) {
        volumeType = type;
    }

    public static String getVolumeType() {
        return volumeType;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static int getCurrentPageNumber() {
        return currentPage;
    }

    public static synchronized void setPages(ArrayList<PageInfo> list) {
        pages = list;
    }

    public static ArrayList<PageInfo> getPages() {
        return pages;
    }

    public static int getTotalPages() {
        return pages.size();
    }

    public static PageInfo getPage(int pageNo) throws PageLoadException {
        if (pageNo < 1 || pageNo > pages.size()) {
            throw new PageLoadException("no page " + pageNo + " in volume " + volumeId);
        }
        return pages.get(pageNo - 1);
    }

    /** Stops the current volume's download; the queue goes on with the next volume. */
    public static void resetDownload() {
        VolumeDownloader.stopAll();
        DownloadManager.getInstance().cancelAll();
    }

    /** Stops all downloads: queued volumes stay stopped until resumed from the downloads screen. */
    public static void stopAllDownloads() {
        DbHelper.stopJob();
        new DownloadDatabase().stopAll();
    }

    /** A page of the current volume is stored: its count goes to the queue, the last read and the notification. */
    public static void setDownloadPageWise(Context context, int pageNum) {
        int stored = 0;
        for (int i = 1; i <= getTotalPages(); i++) {
            if (DownloadStorage.isPageAvailable(context, i)) {
                stored++;
            }
        }
        new DownloadDatabase().setDownloadPages(volumeId, stored, getTotalPages());
        new Document().setDownloadPagesCount(volumeId, stored);
        if (!viewerActivityOpened && getTotalPages() > 0) {
            DownloadServiceManager.getInstance().updateProgress(context, stored * 100 / getTotalPages(), stored);
        }
    }
}
