/*
 * Builds a shelf request from the stored user token, the item type and the static archiveMode
 * flag, then parses the data array into ShelfItem or Publication objects. Which type it builds
 * depends on the public method that started the request. The callback also supplies the Context: a
 * Fragment callback gives its host activity, and any other callback must itself be a Context. An
 * empty or missing array and a failed request both call showEmptyState.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.wl.paidlib.core.Publication;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.core.ShelfItem;
import android.wl.paidlib.network.NetworkCallback;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the signed-in user's shelf, or its archive while archiveMode is on: refresh hands the
 * whole list to onItemsLoaded, loadShelf one type's items to onShelfLoaded; nothing found gives
 * showEmptyState.
 */
public class ShelfHelper {

    /**
     * Static, so switching it affects every ShelfHelper. It is read each time a URL is built,
     * sending /archive/1 when on and /archive/0 when off.
     */
    public static boolean archiveMode = false;

    private final NetworkCallback callback;

    /** The callback is the screen or page itself. */
    public ShelfHelper(NetworkCallback callback) {
        this.callback = callback;
    }

    private Context context() {
        // The callback must be a Fragment or a Context, or the cast fails. A Fragment must also be
        // attached, since getActivity returns null otherwise.
        return callback instanceof Fragment ? ((Fragment) callback).getActivity() : (Context) callback;
    }

    public void refresh() {
        // Always asks for type "all" and hands Publication objects to onItemsLoaded rather than
        // onShelfLoaded.
        fetch("all", false);
    }

    public void loadShelf(String type) {
        fetch(type, true);
    }

    private void fetch(String type, final boolean shelf) {
        Context context = context();
        String url = "https://api.epaper.example/v1/user/shelf/session_key/" + SessionStore.getUserToken(context)
                + "/type/" + type + "/archive/" + (archiveMode ? 1 : 0);
        VolleyRequester.get(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray list = response.optJSONArray("data");
                if (list == null || list.length() == 0) {
                    callback.showEmptyState();
                } else if (shelf) {
                    ArrayList<ShelfItem> items = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        // A new ShelfItem is passed in for each entry, and the results fill the
                        // ShelfItem list that goes to onShelfLoaded.
                        items.add(Publication.parse(list.optJSONObject(i), new ShelfItem()));
                    }
                    callback.onShelfLoaded(items);
                } else {
                    ArrayList<Publication> items = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        items.add(Publication.parse(list.optJSONObject(i), new Publication()));
                    }
                    callback.onItemsLoaded(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.showEmptyState();
            }
        });
    }
}
