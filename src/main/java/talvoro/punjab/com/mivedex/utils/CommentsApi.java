/*
 * Talks to the comments service over HttpURLConnection. fetchComments builds a GET URL from the
 * id, the limit and an optional cursor; postComment sends the id and the message as a form-encoded
 * body to the base URL. Both go through request, which runs the exchange on a new thread, parses
 * the reply as a JSONObject and posts it to the main thread, substituting null when anything
 * throws.
 */
package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import talvoro.punjab.com.mivedex.adapter.StreamUtils;

/**
 * The comments service (JSON): a page of a story's comments after a cursor, and posting one.
 * The answer (null on failure) is handed to the callback on the main thread.
 */
public final class CommentsApi {
    private static final String BASE = "http://app.comments.example/api/comments";

    private CommentsApi() {
    }

    public interface CommentsCallback {
        void onResult(JSONObject jsonObject);
    }

    public static void fetchComments(Context context, String id, String limit, String cursor, CommentsCallback callback) {
        // Uri.Builder percent-encodes each parameter value as it is appended.
        Uri.Builder uri = Uri.parse(BASE).buildUpon().appendQueryParameter("id", id).appendQueryParameter("limit", limit);
        // A null cursor leaves the parameter off the query entirely; a non-null cursor is appended
        // exactly as given.
        if (cursor != null) {
            uri.appendQueryParameter("cursor", cursor);
        }
        request(uri.build().toString(), null, callback);
    }

    public static void postComment(Context context, String id, String message, CommentsCallback callback) {
        // Uri.Builder is used here only to encode the two fields: the encoded query of the built
        // "?" URI, for example id=7&message=hi%20there, becomes the request body.
        request(BASE, Uri.parse("?").buildUpon().appendQueryParameter("id", id)
                .appendQueryParameter("message", message).build().getEncodedQuery(), callback);
    }

    /**
     * Each call starts its own thread and cannot be cancelled; the callback is posted to the main
     * thread after the try block, so it runs on failure too.
     */
    private static void request(final String url, final String form, final CommentsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // A non-null form turns the request into a form POST. Setting doOutput makes
                    // HttpURLConnection send a POST, and the body is written before the response
                    // is read.
                    if (form != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes("UTF-8"));
                        }
                    }
                    // Reading the response completes the exchange. An HTTP status of 400 or above
                    // makes getInputStream throw, so such errors, like unparsable JSON, end in a
                    // null result.
                    try (InputStream in = connection.getInputStream()) {
                        result = new JSONObject(StreamUtils.readString(in));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so that the main-thread runnable can capture it.
                final JSONObject answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(answer);
                    }
                });
            }
        }).start();
    }
}
