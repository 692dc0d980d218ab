/*
 * Downloads images on a background thread and hands the result to a BitmapCallback on the main
 * thread. doInBackground walks a map of cache keys to urls, writes each body through
 * CacheWriter.write and decodes the file at the returned path. The bitmap of the last entry is
 * returned, and any failure makes the whole result null. Cancellation also reports null through
 * the callback.
 */
package app.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.ads.prefs.DeviceInfo;

import com.ixvevel.colombia.android.internal.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.cache.CacheWriter;

public class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * 25 * 1024 * 1024 is 26,214,400 bytes; a body of unknown length reports -1 and passes this
     * check.
     */
    public final static int MAX_CONTENT_LENGTH = 25 * 1024 * 1024;
    public final BitmapCallback callback;
    public HashMap<String, String> urls;
    public final boolean cacheEnabled;

    public BitmapDownloadTask(boolean cacheEnabled, HashMap<String, String> urls, BitmapCallback callback) {
        this.callback = callback;
        this.urls = urls;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        if (urls == null || urls.size() == 0) return null;
        Bitmap bitmap = null;
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            String urlString = entry.getValue();
            HttpURLConnection connection = null;
            try {
                // Blank urls are skipped; if every url is blank the loop ends with bitmap still
                // null.
                if (StringUtils.isBlank(urlString))
                    continue;

                connection = openConnection(urlString);
                if (connection.getResponseCode() / 10 == 20) {
                    if (connection.getContentLength() < MAX_CONTENT_LENGTH) {
                        InputStream in = null;
                        try {
                            in = new BufferedInputStream(connection.getInputStream());
                            // The map key names the cache entry; the file path returned by the
                            // writer is then decoded.
                            bitmap = BitmapFactory.decodeFile(CacheWriter.write(cacheEnabled, entry.getKey(), in));
                        } finally {
                            if (in != null)
                                in.close();
                            // Returning from finally ends the task with null on a failed decode
                            // and also discards any exception thrown by the read.
                            if (bitmap == null)
                                return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                return null;
            } catch (Throwable th) {
                Log.internal("", "Failed to download : " + th.getMessage());
                return null;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public void onCancelled() {
        // Routes cancellation through onPostExecute so the callback still receives a null result.
        onPostExecute(null);
    }

    /**
     * Unlike ConnectionUtil.openConnection, sends no cookies and is connected before it is
     * returned.
     */
    public static HttpURLConnection openConnection(String strUrl) throws IOException {
        URL url = new URL(UrlUtils.normalize(strUrl));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        con.setUseCaches(false);
        con.connect();
        return con;

    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (callback != null)
            callback.onBitmapLoaded(bitmap);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }


}
