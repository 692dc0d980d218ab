package android.wl.paidlib.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The cart as the server returns it: its id, its lines and the totals (price to pay and the
 * original price before offers).
 */
public class CartResponse {

    private String cartId;
    private String price;
    private String originalPrice;
    private ArrayList<CartItem> items = new ArrayList<>();

    public CartResponse(JSONObject data) {
        cartId = data.optString("cart_id");
        price = data.optString("price", "0");
        originalPrice = data.optString("original_price", price);
        JSONArray lines = data.optJSONArray("items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            items.add(new CartItem(lines.optJSONObject(i)));
        }
    }

    public String getCartId() {
        return cartId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public ArrayList<CartItem> getItems() {
        return items;
    }
}
