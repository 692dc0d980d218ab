package com.android.viewerlib.clips;

import android.os.AsyncTask;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Reads a clips answer off the main thread and hands the clips to the callback: as loaded when
 * this is the first load, as refreshed otherwise; a broken answer gives a message.
 */
public class ClipLoadTask extends AsyncTask<Void, Void, ArrayList<Clips>> {
    private final ClipListCallback callback;
    private final String json;
    private final boolean firstLoad;

    public ClipLoadTask(ClipListCallback callback, String json, boolean firstLoad, boolean notify) {
        this.callback = callback;
        this.json = json;
        this.firstLoad = firstLoad;
    }

    public void startLoading() {
        execute();
    }

    @Override
    protected ArrayList<Clips> doInBackground(Void... voids) {
        try {
            return Clips.parse(json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Clips> clips) {
        if (clips == null) {
            callback.showToast("Unable to load clips");
        } else if (firstLoad) {
            callback.onClipsLoaded(clips);
        } else {
            callback.onClipsRefreshed(clips);
        }
    }
}
