package com.android.viewerlib.utility;

/**
 * Retry counters shared by the viewer and the download receivers: count for page downloads,
 * retryCount for restarts of the download service.
 */
public class DownloadRetryState {
    public static int count = 0;
    public static int retryCount = 0;
}
