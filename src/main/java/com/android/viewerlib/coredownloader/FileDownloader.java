/*
 * Fetches one URL with HttpURLConnection and writes the body to a temporary file. Only after the
 * whole copy finishes is that file renamed to the final path, so a partly written body stays at
 * the temporary path. unzip extracts an archive one entry at a time and rejects any entry that
 * resolves outside the destination folder. Both methods use one copy loop with an 8192-byte
 * buffer.
 */
package com.android.viewerlib.coredownloader;

import android.content.Context;

import com.android.viewerlib.helper.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one file to a temporary path and moves it into place once complete; unzips archives.
 */
public class FileDownloader {
    private final String url;
    private final Map<String, String> headers;

    public FileDownloader(Context context, String url, Map<String, String> headers, String fileName) {
        this.url = url;
        this.headers = headers;
    }

    /** True once the whole body is stored at outputPath; false for an error status. */
    public boolean download(String tempPath, String outputPath) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Set before the extra headers, so a User-Agent entry in the map replaces this value.
        conn.setRequestProperty("User-Agent", Helper.getDefaultUserAgent());
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try {
            // Any status other than 200, 206 included, returns false before a file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File temp = new File(tempPath);
            temp.getParentFile().mkdirs();
            // The streams close at the end of this block, so the file is complete and closed
            // before the rename.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                copy(in, out);
            }
            // The rename result is the method's result; when it fails, the body stays at tempPath.
            return temp.renameTo(new File(outputPath));
        } finally {
            // Runs on every path, including early returns and exceptions.
            conn.disconnect();
        }
    }

    public void unzip(String zipPath, String destDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(destDir, entry.getName());
                String base = new File(destDir).getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve dot segments. With destDir /d, an entry ../x becomes /x
                // and is rejected. The appended separator stops /dx/a from passing as a path under
                // /d.
                if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // The zip stream reports end of data at the end of each entry, so this copies
                    // one entry; copy must not close it.
                    copy(zip, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // A read into a non-empty buffer returns at least one byte or -1, so the loop ends only at
        // end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
