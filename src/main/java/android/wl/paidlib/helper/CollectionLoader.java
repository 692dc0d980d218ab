/*
 * Fetches the publisher's collections with their issues and hands the parsed list to the home
 * screen that created the loader. The listener first gets showLoading, and then either a list in
 * both onCollectionsLoaded and onSectionsLoaded, or null in onCollectionsLoaded alone.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.wl.paidlib.core.EpaperItem;
import android.wl.paidlib.listener.CollectionListener;
import android.wl.paidlib.network.VolleyRequester;
import android.wl.paidlib.utility.AppConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the publisher's collections, each with its issues, for the home screens.
 */
public class CollectionLoader {

    private final CollectionListener listener;

    /** The listener is the home screen itself. */
    public CollectionLoader(CollectionListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.showLoading();
        String url = "https://api.epaper.example/v1/content/collections/publisher_id/" + AppConfig.getInstance().getPublisherId();
        // The listener is also used as the request's Context, so it must be a Context such as the
        // activity itself, or the cast throws.
        VolleyRequester.get((Context) listener, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A false status, a missing "data" array and an empty array all end the same way
                // as a network failure: onCollectionsLoaded(null).
                JSONArray data = response.optBoolean("status") ? response.optJSONArray("data") : null;
                if (data == null || data.length() == 0) {
                    listener.onCollectionsLoaded(null);
                    return;
                }
                ArrayList<EpaperItem> collections = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    collections.add(EpaperItem.parse(data.optJSONObject(i)));
                }
                // Both calls receive the same list instance, so a change made by one handler is
                // seen by the other.
                listener.onCollectionsLoaded(collections);
                listener.onSectionsLoaded(collections);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCollectionsLoaded(null);
            }
        });
    }
}
