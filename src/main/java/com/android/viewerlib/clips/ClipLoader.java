/*
 * Requests a clips answer through VolleyRequest and hands the parsed clips to the screen that
 * created this loader. That screen serves as both the request's context and its listener. A failed
 * request and an answer that doesn't parse both end in showLoadError.
 */
package com.android.viewerlib.clips;

import android.content.Context;

import com.android.viewerlib.network.VolleyRequest;
import com.android.viewerlib.network.VolleyResponseListener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a list of clips for a {@link ClipLoadListener}.
 */
public class ClipLoader implements VolleyResponseListener {
    private final Context context;
    private final ClipLoadListener listener;

    public ClipLoader(ClipsActivity activity) {
        this.context = activity;
        this.listener = activity;
    }

    /** recent: the newest clips first, from the server's cache-free answer. */
    public void load(String url, Boolean recent) {
        // Only Boolean.TRUE passes false as the second argument; false and null both pass true.
        new VolleyRequest(context, this).sendRequest(url, !Boolean.TRUE.equals(recent), "clips.volley.tag");
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        try {
            // A status that is false or missing parses to an empty list, so that case reaches
            // onClipsLoaded rather than showLoadError.
            listener.onClipsLoaded(Clips.parse(response.toString()));
        } catch (JSONException e) {
            listener.showLoadError();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        listener.showLoadError();
    }
}
