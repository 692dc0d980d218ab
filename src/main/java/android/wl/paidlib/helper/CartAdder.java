/*
 * Sends the user's cart requests to the server through VolleyRequester and turns each answer into
 * a call on the activity it was built with. Every request posts the stored session key, and a JSON
 * status of true means success while anything else is a refusal. Fetching and deleting report to
 * CartScreenCallback, and adding reports to CartCallback. The activity must therefore implement
 * the interface of the method it calls.
 */
package android.wl.paidlib.helper;

import android.app.Activity;
import android.wl.paidlib.callback.CartCallback;
import android.wl.paidlib.cart.CartScreenCallback;
import android.wl.paidlib.core.CartResponse;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's cart on the server: fetch it, delete a line (for the cart screen), or add
 * a volume (for a volume's screen).
 */
public class CartAdder {

    /**
     * Serves as the Context for requests and session lookup, and is cast to the callback interface
     * each method needs.
     */
    private final Activity activity;

    /** The activity is the cart screen (CartScreenCallback) or a screen that adds (CartCallback). */
    public CartAdder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new map on each call, so each method can add its own fields without affecting other
     * requests.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("session_key", SessionStore.getSession(activity));
        return params;
    }

    /** Code 1001 is an unknown session; a cart that cannot be reached counts as empty. */
    public void fetchCart() {
        // The cast happens before any request is sent, so an activity without CartScreenCallback
        // throws here.
        final CartScreenCallback callback = (CartScreenCallback) activity;
        VolleyRequester.post(activity, "https://api.epaper.example/v1/cart/get", params(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the "data" object becomes a CartResponse. On refusal the server's
                // numeric code is passed on, and it reads 0 when absent.
                if (response.optBoolean("status")) {
                    callback.onCartLoaded(new CartResponse(response.optJSONObject("data")));
                } else {
                    callback.onCartError(response.optInt("code"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request that gets no answer also reports code 0, the same as a refusal that
                // carried no code.
                callback.onCartError(0);
            }
        });
    }

    public void deleteItem(String cartId, String itemId) {
        final CartScreenCallback callback = (CartScreenCallback) activity;
        Map<String, String> params = params();
        params.put("cart_id", cartId);
        params.put("item_id", itemId);
        VolleyRequester.post(activity, "https://api.epaper.example/v1/cart/delete", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A server refusal and a failed request both end in onDeleteFailed, so the screen
                // cannot tell them apart.
                if (response.optBoolean("status")) {
                    callback.onDeleteSucceeded();
                } else {
                    callback.onDeleteFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onDeleteFailed();
            }
        });
    }

    /** isPurchased asks to go on to the cart once the item is in it. */
    public void addToCart(int id, String type, int quantity, final boolean isPurchased) {
        // isPurchased is only carried through to the callback; it is not sent to the server.
        final CartCallback callback = (CartCallback) activity;
        Map<String, String> params = params();
        params.put("id", String.valueOf(id));
        params.put("type", type);
        params.put("quantity", String.valueOf(quantity));
        VolleyRequester.post(activity, "https://api.epaper.example/v1/cart/add", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optBoolean("status")) {
                    callback.onCartAdded(isPurchased);
                } else {
                    // A refusal passes the whole server response on, so the screen can read the
                    // reason from it.
                    callback.onCartResponse(response, isPurchased);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; neither callback method is called.
                Helper.showToast(activity, "Unable to add to cart");
            }
        });
    }
}
