package android.wl.paidlib.cart;

import android.wl.paidlib.core.CartResponse;

/**
 * The cart screen's side of CartAdder: the loaded cart, a failure code, and item deletion.
 */
public interface CartScreenCallback {
    void onCartLoaded(CartResponse cartResponse);

    void onCartError(int code);

    void onDeleteFailed();

    void onDeleteSucceeded();
}
