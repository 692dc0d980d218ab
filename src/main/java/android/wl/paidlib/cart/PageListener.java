package android.wl.paidlib.cart;

/**
 * A pager page that loads its content when it is shown.
 */
public interface PageListener {
    void onPageShown(int position);
}
