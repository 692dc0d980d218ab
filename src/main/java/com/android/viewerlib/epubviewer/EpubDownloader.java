/*
 * Fetches one volume's EPUB archive into external storage and returns its local path. download
 * first asks the viewer-volume service for the volume's record, adding the session token when
 * there is one. It takes the file address from the record's data and appends the preview suffix
 * for previews. It then downloads only when the target file is not already there.
 */
package com.android.viewerlib.epubviewer;

import android.content.Context;

import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.coredownloader.FileDownloader;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.MyLog;

import org.json.JSONObject;

import java.io.File;

/**
 * Downloads an EPUB volume: the viewer-volume service names its file; a preview gets the
 * preview's file, which holds only the first chapters.
 */
public class EpubDownloader {
    private final Context context;
    private final int volumeId;
    private final boolean isPreview;

    public EpubDownloader(Context context, int volumeId, boolean isPreview) {
        this.context = context;
        this.volumeId = volumeId;
        this.isPreview = isPreview;
    }

    /** The path of the downloaded archive, or null. */
    public String download() {
        try {
            String url = "https://api.leafreader.example/v1/content/viewervolume/volume_id/" + volumeId;
            String token = Helper.getRWToken(context);
            if (token != null) {
                // Without a token the request carries the volume id alone.
                url += "/session_key/" + token;
            }
            JSONObject data = new JSONObject(Download.getHttpResponse(url)).getJSONObject("data");
            String fileUrl = data.getString("file_url") + (isPreview ? "/preview/1" : "");
            // The full book and the preview get separate names in the same volume folder, e.g.
            // <external>/epub/12/book.epub and <external>/epub/12/preview.epub, so one never
            // stands in for the other.
            File file = new File(EpubStorage.getExternalPath(context) + volumeId, isPreview ? "preview.epub" : "book.epub");
            // An existing archive is returned as it is; otherwise a false result from the
            // downloader means null.
            if (!file.exists() && !new FileDownloader(context, fileUrl, null, file.getName()).download(file.getPath() + ".temp", file.getPath())) {
                return null;
            }
            return file.getPath();
        } catch (Exception e) {
            MyLog.e("EpubDownloader", "download " + e);
            return null;
        }
    }
}
