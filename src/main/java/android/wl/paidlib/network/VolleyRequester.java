/*
 * Wraps one static Volley RequestQueue that every instance and static call shares; it is created
 * on the first request and reused after that. The instance methods send answers to a
 * NetworkCallback through two different pairs of callbacks, while get and post take plain Volley
 * listeners. Every request passes through add. add turns a params map into a URL-encoded form
 * body, sets caching and tags the request with the calling context, so cancel can drop that
 * context's pending requests.
 */
package android.wl.paidlib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

/**
 * The library's one Volley queue. request and makeRequest fetch a JSON object for a screen;
 * the loaders use get and post directly.
 */
public class VolleyRequester {

    /**
     * Null until the first add, then kept for the life of the process.
     */
    private static RequestQueue queue;

    private final Context context;
    private final NetworkCallback callback;

    public VolleyRequester(Context context, NetworkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Answers through onPublisherDetailsLoaded or onLoadError. */
    public void request(String url, Boolean cache, final String tag) {
        // cache must not be null, since it is unboxed when passed to add.
        add(context, Request.Method.GET, url, null, cache, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onPublisherDetailsLoaded(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onLoadError(error, tag);
            }
        });
    }

    /** Answers through onResponse or onErrorResponse. */
    public void makeRequest(String url, boolean cache, final String tag) {
        add(context, Request.Method.GET, url, null, cache, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResponse(response, tag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error, tag);
            }
        });
    }

    public static void get(Context context, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Requests from the static get and post are never cached.
        add(context, Request.Method.GET, url, null, false, listener, errorListener);
    }

    /** Posts the params as a form. */
    public static void post(Context context, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        add(context, Request.Method.POST, url, params, false, listener, errorListener);
    }

    private static void add(Context context, int method, String url, final Map<String, String> params, boolean cache,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (queue == null) {
            // Built from the application context, so the shared queue does not hold on to the
            // first caller's activity.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The JSON body argument is null, so any body comes from the getBody override below.
        JsonObjectRequest request = new JsonObjectRequest(method, url, null, listener, errorListener) {
            @Override
            public String getBodyContentType() {
                // Only form requests change the content type; a request without params keeps
                // Volley's JSON type.
                return params == null ? super.getBodyContentType() : "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                if (params == null) {
                    return super.getBody();
                }
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Puts & between pairs but not before the first. For example, {provider=x,
                    // access_token=a b} becomes provider=x&access_token=a%20b, in the map's
                    // iteration order.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(android.net.Uri.encode(e.getKey())).append('=').append(android.net.Uri.encode(e.getValue()));
                }
                // After Uri.encode the text is plain ASCII, so the default charset gives the same
                // bytes as the declared UTF-8.
                return body.toString().getBytes();
            }
        };
        request.setShouldCache(cache);
        // The tag is the caller's context, the same object cancel passes to cancelAll, so only
        // that context's requests are dropped.
        request.setTag(context);
        queue.add(request);
    }

    /** Drops the pending requests made for this context. */
    public static void cancel(Context context) {
        if (queue != null) {
            queue.cancelAll(context);
        }
    }
}
