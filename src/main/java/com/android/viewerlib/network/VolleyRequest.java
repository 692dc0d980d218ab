/*
 * Wraps GET calls and form POST calls that expect JSON, and reports them to one listener. Both
 * paths tag the request, call onRequestStart and put it on the shared request queue held by
 * DbHelper. The answer goes to onResponse or onErrorResponse, each followed by onRequestComplete,
 * so a request that ends gets one start and one complete. The constructor initializes DbHelper,
 * which the queue needs.
 */
package com.android.viewerlib.network;

import android.content.Context;

import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.DbHelper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's JSON requests, on the viewer's Volley queue (DbHelper), answered to a listener.
 */
public class VolleyRequest {
    private final VolleyResponseListener listener;

    public VolleyRequest(Context context, VolleyResponseListener listener) {
        DbHelper.init(context);
        this.listener = listener;
    }

    /** GET url; shouldCache lets Volley answer from its cache. */
    public void sendRequest(String url, boolean shouldCache, final String tag) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> done(response, tag), error -> failed(error, tag));
        // With false the request neither reads from nor fills Volley's cache.
        request.setShouldCache(shouldCache);
        add(request, tag);
    }

    /** POSTs the parameters as a form. */
    public void postRequest(String url, final String tag, final HashMap<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.POST, url, body -> {
            try {
                // The body arrives as a string and is parsed here; text that is not a JSON object
                // is reported as a ParseError through the same error path.
                done(new JSONObject(body), tag);
            } catch (JSONException e) {
                failed(new com.android.volley.ParseError(e), tag);
            }
        }, error -> failed(error, tag)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The only header sent is User-Agent, taken from the http.agent system property,
                // or "Android" when that property is unset.
                headers.put("User-Agent", Helper.getDefaultUserAgent());
                return headers;
            }
        };
        add(request, tag);
    }

    private void add(Request<?> request, String tag) {
        // The tag lets callers cancel requests by tag on the queue, and it is handed back to the
        // listener with the result.
        request.setTag(tag);
        listener.onRequestStart();
        DbHelper.getInstance().getRequestQueue().add(request);
    }

    private void done(JSONObject response, String tag) {
        listener.onResponse(response, tag);
        listener.onRequestComplete();
    }

    private void failed(com.android.volley.VolleyError error, String tag) {
        listener.onErrorResponse(error, tag);
        listener.onRequestComplete();
    }
}
