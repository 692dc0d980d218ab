/*
 * Adapts a list of cart items to the platform's two-line list row, with the title on the first
 * line and the price after "INR " on the second. For example, a price of 50 shows "INR 50".
 */
package android.wl.paidlib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.wl.paidlib.core.CartItem;

import java.util.ArrayList;

/**
 * The cart's lines: title and price.
 */
public class CartAdapter extends BaseAdapter {

    private final ArrayList<CartItem> items;
    private final Activity activity;

    public CartAdapter(ArrayList<CartItem> items, Activity activity) {
        // The list is kept as given, so later changes to it show once the adapter is notified.
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CartItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the row is inflated without attaching it, and both
        // texts are set each call.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText("INR " + items.get(position).getPrice());
        return view;
    }
}
