package com.android.viewerlib.pages;

/**
 * Frees the page images held in memory.
 */
public class ViewerCleaner {
    public static void clean() {
        ThumbnailCache.clear();
    }
}
