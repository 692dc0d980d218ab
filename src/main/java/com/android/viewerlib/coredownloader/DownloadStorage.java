package com.android.viewerlib.coredownloader;

import android.content.Context;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.download.DownloadHelper;

import java.io.File;

/**
 * Where the viewer keeps its files: the viewer folder (Viewerlib's viewer dir) with one folder of
 * page files for each volume, and the base folder of the renderer library.
 */
public class DownloadStorage {

    /** The app's files folder, or its external one when the save area is "sdcard". */
    private static String area(Context context, String saveArea) {
        File dir = "sdcard".equalsIgnoreCase(saveArea) ? context.getExternalFilesDir(null) : null;
        return (dir == null ? context.getFilesDir() : dir).getAbsolutePath() + "/";
    }

    public static String getViewerPath(Context context) {
        return area(context, Viewerlib.getInstance().getSaveareaViewer()) + Viewerlib.getInstance().getViewerDir() + "/";
    }

    /** Volume folders live here: getStoragePath + volume id. */
    public static String getStoragePath(Context context) {
        return getViewerPath(context) + "volumes/";
    }

    public static String getBasePath(Context context) {
        return area(context, Viewerlib.getInstance().getSaveareaViewerSO());
    }

    public static File getDownloadDir(Context context) {
        File dir = new File(getBasePath(context));
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static File getPageFile(Context context, String volumeId, int page, String extension) {
        return new File(getStoragePath(context) + volumeId, page + "." + extension);
    }

    /** Whether the current volume's page is stored, as a PDF page or a page image. */
    public static boolean isPageAvailable(Context context, int page) {
        String volumeId = DownloadHelper.getVolumeId();
        return getPageFile(context, volumeId, page, "pdf").exists() || getPageFile(context, volumeId, page, "jpg").exists();
    }
}
