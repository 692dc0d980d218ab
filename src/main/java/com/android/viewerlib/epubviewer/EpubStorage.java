package com.android.viewerlib.epubviewer;

import android.content.Context;

import java.io.File;

/**
 * Where EPUB volumes are kept: the downloaded archive under the external path, its extracted
 * files under the internal path (inside the app's files folder).
 */
public class EpubStorage {
    public static String getExternalPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir == null ? context.getFilesDir() : dir).getAbsolutePath() + "/epub/";
    }

    public static String getInternalPath(String volumeId) {
        return "epub/" + volumeId;
    }
}
