package com.android.viewerlib.utility;

/**
 * Log of the download service's steps.
 */
public class ServiceLog {
    public static void log(String msg) {
        MyLog.i("DownloadService", msg);
    }
}
