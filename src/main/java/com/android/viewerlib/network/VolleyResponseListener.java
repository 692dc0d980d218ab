package com.android.viewerlib.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Callbacks of a {@link VolleyRequest}, on the main thread; each names the request by its tag.
 */
public interface VolleyResponseListener {
    default void onRequestStart() {
    }

    void onResponse(JSONObject response, String tag);

    void onErrorResponse(VolleyError error, String tag);

    default void onRequestComplete() {
    }
}
