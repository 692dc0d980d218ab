/*
 * Fetches the clipbook answer on a background thread and turns each entry into a ClipBook. The
 * list then goes to the listener on the main thread. A false or missing status, or a missing data
 * array, gives an empty list. Any exception while fetching or reading gives null, so the listener
 * must handle both null and empty.
 */
package com.android.viewerlib.clips;

import android.os.AsyncTask;

import com.android.viewerlib.coredownloader.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the user's clipbooks: {"status":true,"data":[{id, title, added}]}, added telling whether
 * the clip is in that clipbook already.
 */
public class ClipbookLoadTask extends AsyncTask<String, Void, ArrayList<ClipBook>> {
    private final ClipbookListListener listener;
    private final String url;

    public ClipbookLoadTask(ClipbookListListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    protected ArrayList<ClipBook> doInBackground(String... params) {
        ArrayList<ClipBook> clipbooks = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(Download.getHttpResponse(url));
            JSONArray data = response.optBoolean("status") ? response.optJSONArray("data") : null;
            // The data null check inside the loop condition turns a rejected answer into zero
            // passes.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject c = data.getJSONObject(i);
                ClipBook clipbook = new ClipBook();
                // getString throws for an entry without id, which sends the whole task down the
                // null path.
                clipbook.setId(c.getString("id"));
                clipbook.setTitle(c.optString("title"));
                // The entry's added flag is kept through setLocked.
                clipbook.setLocked(c.optBoolean("added"));
                clipbooks.add(clipbook);
            }
        } catch (Exception e) {
            // Entries read before the failure are dropped along with the list.
            return null;
        }
        return clipbooks;
    }

    @Override
    protected void onPostExecute(ArrayList<ClipBook> clipbooks) {
        listener.showClipbooks(clipbooks);
    }
}
