package android.wl.paidlib.cart;

/**
 * A screen whose content can be reloaded after the cart or the shelf changes.
 */
public interface CartListener {
    void onRefresh();
}
