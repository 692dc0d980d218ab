/*
 * Downloads every url in a map of cache keys to urls into the cache on a background thread and
 * reports through a BooleanCallback whether all of them succeeded. Each request goes through
 * ConnectionUtil.openWithRetry, so ad server cookies are sent and stored and redirects are
 * followed; CacheWriter.write stores each body under its entry's key. The first failing entry ends
 * the task with false, and cancellation also reports false.
 */
package app.tracking;

import android.os.AsyncTask;

import app.ads.prefs.DeviceInfo;
import app.net.ConnectionUtil;
import app.cache.CacheWriter;

import com.ixvevel.colombia.android.internal.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ContentDownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final static int MAX_CONTENT_LENGTH = 25 * 1024 * 1024;
    public final static int MAX_PREVIEW_LENGTH = 5 * 1024 * 1024;
    public final BooleanCallback callback;
    public HashMap<String, String> urls;
    public final boolean cacheEnabled;

    public ContentDownloadTask(boolean cacheEnabled, HashMap<String, String> urls, BooleanCallback callback) {
        this.callback = callback;
        this.urls = urls;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        if (urls == null || urls.size() == 0) return false;
        String downloadedImagePath = null;
        boolean pathSuccess = false;
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            String urlString = entry.getValue();
            HttpURLConnection connection = null;
            try {
                if (StringUtils.isBlank(urlString))
                    continue;

                // Retry 0 means a single attempt; null means that attempt threw.
                connection = ConnectionUtil.openWithRetry(urlString, 0);
                if (connection == null)
                    return false;
                if (connection.getResponseCode() / 10 == 20) {
                    if (connection.getContentLength() < MAX_CONTENT_LENGTH) {
                        InputStream in = null;
                        try {
                            in = new BufferedInputStream(connection.getInputStream());
                            downloadedImagePath = CacheWriter.write(cacheEnabled, entry.getKey(), in);
                            // Holds the outcome of the latest written entry; if every url is blank
                            // it stays false, so the task reports false.
                            pathSuccess = !StringUtils.isBlank(downloadedImagePath);
                        } finally {
                            if (in != null)
                                in.close();
                            // Checked in finally, so a missing path ends the task with false even
                            // when the read threw.
                            if (StringUtils.isBlank(downloadedImagePath))
                                return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (IOException e) {
                return false;
            } catch (Throwable th) {
                Log.internal("", "Failed to download : " + th.getMessage());
                return false;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }
        return pathSuccess;
    }

    @Override
    public void onCancelled() {
        onPostExecute(false);
    }

    /**
     * Connects and follows 3xx responses by recursing on the Location header with a fresh
     * connection, returning the first response that is not a redirect. No cookies are sent.
     */
    public static HttpURLConnection openFollowingRedirects(String strUrl) throws IOException {
        URL url = new URL(UrlUtils.normalize(strUrl));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        con.setUseCaches(false);
        con.setInstanceFollowRedirects(true);
        con.connect();
        if (con.getResponseCode() / 10 == 30) {
            String location = con.getHeaderField("Location");
            con.disconnect();
            return openFollowingRedirects(location);
        } else
            return con;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (callback != null)
            callback.onResult(result);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }
}
