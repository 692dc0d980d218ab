/*
 * Holds one cart line read from the server's JSON: its id, title, code and price, all kept as
 * strings.
 */
package android.wl.paidlib.core;

import org.json.JSONObject;

/**
 * One line of the cart.
 */
public class CartItem {

    private String id;
    private String title;
    private String code;
    private String price;

    public CartItem(JSONObject json) {
        // optString turns a missing key into an empty string, never null, so the getters always
        // return a string.
        id = json.optString("id");
        title = json.optString("title");
        code = json.optString("code");
        price = json.optString("price");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }
}
