/*
 * Reads one JSON object from the stream in the background and, on the main thread, passes its
 * fields to Live_Activity. It calls saveLiveInfo first and then showLiveVideo, which also gets the
 * refresh flag given at construction. A read or JSON failure yields null, and nothing is saved or
 * shown.
 */
package talvoro.punjab.com.mivedex.tasks;

import org.json.JSONObject;

import java.io.InputStream;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.adapter.StreamUtils;
import talvoro.punjab.com.mivedex.ui.Live_Activity;

/**
 * Reads the live status (JSON: videoId, section, timestamp, url, title, isLive "Y" or "N" or
 * absent when there has been no stream, shareLink), keeps it and shows the stream.
 */
public class LiveStreamParser extends AsyncTask<InputStream, Void, JSONObject> {
    private final Live_Activity activity;
    /**
     * Passed through unchanged as the last argument of showLiveVideo.
     */
    private final boolean refresh;

    public LiveStreamParser(Live_Activity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected JSONObject doInBackground(InputStream... streams) {
        try {
            return new JSONObject(StreamUtils.readString(streams[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject live) {
        if (live == null || activity.isFinishing()) {
            return;
        }
        // optString with a null fallback keeps absent keys as null rather than turning them into
        // an empty string.
        String videoId = live.optString("videoId", null);
        String title = live.optString("title", null);
        String url = live.optString("url", null);
        String shareLink = live.optString("shareLink", null);
        String timestamp = live.optString("timestamp", null);
        String isLive = live.optString("isLive", null);
        // Only the exact value "Y" counts as live; "N", a missing key or any other value passes
        // false. The title fills two of the parameters.
        activity.saveLiveInfo(videoId, timestamp, title, shareLink, "Y".equals(isLive), url, title);
        // Gets the raw isLive string, null included, rather than the boolean that saveLiveInfo
        // received.
        activity.showLiveVideo(videoId, live.optString("section", null), timestamp, url, title, isLive,
                shareLink, refresh);
    }
}
