/*
 * Renders navigation-bar thumbnails of the current volume's stored PDF pages. Up to 30 of them are
 * kept in a shared LRU cache keyed by volume and page. A thumbnail is drawn only on a cache miss
 * when the page file exists; clear empties the cache.
 */
package com.android.viewerlib.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.download.DownloadHelper;
import com.android.viewerlib.helper.Helper;
import com.artifex.mupdfdemo.MuPDFCore;

import java.io.File;

/**
 * Small images of the current volume's stored pages, for the navigation bar.
 */
public class ThumbnailCache {
    /**
     * With no size function, LruCache counts entries, not bytes: storing a 31st thumbnail evicts
     * the least recently used one.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<>(30);

    /** The page's thumbnail, or null while the page is not stored. */
    public static Bitmap getThumbnail(Context context, int page) {
        // The volume id in the key keeps volume 5 page 3 ("5:3") apart from volume 6 page 3
        // ("6:3").
        String key = DownloadHelper.getVolumeId() + ":" + page;
        Bitmap thumb = cache.get(key);
        File file = DownloadStorage.getPageFile(context, DownloadHelper.getVolumeId(), page, "pdf");
        if (thumb == null && file.exists()) {
            try {
                int width = Helper.getThumbWidth(context);
                MuPDFCore core = new MuPDFCore(file.getPath());
                try {
                    // The height is 1.25 times the width: on a 1080-pixel screen the width is 1080
                    // / 5 = 216, so the thumbnail is 216 by 270.
                    thumb = core.drawPage(0, width, (int) (1.25 * width));
                } finally {
                    core.onDestroy();
                }
                cache.put(key, thumb);
            } catch (Exception e) {
                return null;
            }
        }
        return thumb;
    }

    public static void clear() {
        cache.evictAll();
    }
}
