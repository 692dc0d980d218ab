package android.wl.paidlib.callback;

import org.json.JSONObject;

/**
 * A screen that adds to the cart: the item was added, or the server's refusal.
 */
public interface CartCallback {
    void onCartResponse(JSONObject response, Boolean isPurchased);

    void onCartAdded(Boolean isPurchased);
}
