/*
 * Checks media urls on a background thread: a url that ContentValidator.isBlocked reports is
 * accepted without a download, and any other is fetched and its stream judged by
 * ContentValidator.validate. A non-2xx status, an oversized body, an exception or a failed
 * validation ends the task at once with false. Otherwise FileCallback gets true when at least one
 * url was accepted or validated, and false when all were blank; cancellation reports false.
 */
package app.tracking;

import android.os.AsyncTask;

import app.ads.prefs.DeviceInfo;
import app.cache.media.ContentValidator;

import com.ixvevel.colombia.android.internal.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
    public final static int MAX_CONTENT_LENGTH = 25 * 1024 * 1024;
    public final static int MAX_PREVIEW_LENGTH = 5 * 1024 * 1024;
    public final FileCallback callback;

    public FileDownloadTask(FileCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(String... urls) {
        // Only the first element is checked for null; a null or empty array also fails.
        if (urls == null || urls.length == 0 || urls[0] == null)
            return false;
        boolean valid = false;
        for (String urlString : urls) {
            // Such a url needs no download and counts as a success
            if (ContentValidator.isBlocked(urlString)) {
                valid = true;
                continue;
            }
            InputStream in = null;
            HttpURLConnection connection = null;
            try {
                if (StringUtils.isBlank(urlString) || ContentValidator.isBlocked(urlString))
                    continue;
                connection = openConnection(urlString);
                if (connection.getResponseCode() / 10 == 20) {
                    if (connection.getContentLength() < MAX_CONTENT_LENGTH) {
                        try {
                            in = new BufferedInputStream(connection.getInputStream());
                            // The validator reads the stream while the connection is open, before
                            // finally closes it.
                            valid = ContentValidator.validate(urlString, in);
                        } finally {
                            if (in != null)
                                in.close();
                            if (!valid)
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

        return valid;
    }

    @Override
    public void onCancelled() {
        onPostExecute(false);
    }

    /**
     * Connects immediately and sends no cookies.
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
    public void onPostExecute(Boolean result) {
        if (callback != null)
            callback.onResult(result);
    }

    public interface FileCallback {
        void onResult(boolean result);
    }
}
