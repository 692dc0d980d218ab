/*
 * Blocks the caller until the subscriptions request finishes or 20 seconds pass. The HTTP read
 * runs on a single-thread executor created for this call, and the data array is parsed into Issues
 * afterwards on the calling thread. The session from SessionStore goes into the URL path; with no
 * session nothing is requested and an empty list comes back. Any failure, whether a timeout, a
 * connection error or a JSON error, is logged and returns whatever issues were added before it.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.util.Log;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.core.SessionStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The signed-in user's subscriptions, each as the latest issue of its title. The caller waits for
 * the answer; the request itself runs off the calling thread. No session, no subscriptions.
 */
public class SubscriptionLoader {

    public static ArrayList<Issue> getSubscriptions(Context context) {
        final String session = SessionStore.getSession(context);
        ArrayList<Issue> issues = new ArrayList<>();
        if (session == null) {
            return issues;
        }
        // A new executor for each call, shut down in finally so it takes no more work; shutdown
        // does not interrupt a task still running after a timeout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get waits at most 20 seconds; a timeout throws TimeoutException into the catch below
            // and the list stays empty.
            String body = executor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            "https://api.epaper.example/v1/user/subscriptions/session_key/" + session).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // read returns -1 at the end of the stream, which ends the loop; each
                            // chunk of up to 4096 bytes is appended as it arrives.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            // The bytes are decoded only after the whole stream is read, so a
                            // multi-byte UTF-8 character split across two chunks still decodes
                            // correctly.
                            return out.toString("UTF-8");
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            }).get(20, TimeUnit.SECONDS);
            JSONArray list = new JSONObject(body).optJSONArray("data");
            // A missing data array ends the loop at once, giving an empty list.
            for (int i = 0; list != null && i < list.length(); i++) {
                issues.add(Issue.parse(list.optJSONObject(i)));
            }
        } catch (Exception e) {
            Log.d("arl: SubscriptionLoader", "getSubscriptions " + e);
        } finally {
            executor.shutdown();
        }
        return issues;
    }
}
