/*
 * Shows each NotificationItem's message as one line in the platform's simple list item, with the
 * app font applied.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.NotificationItem;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * The past notifications, by message.
 */
public class NotificationAdapter extends ArrayAdapter<NotificationItem> {

    public NotificationAdapter(Context context, List<NotificationItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the TextView and fills it with the item's toString.
        // The message then replaces that text, so rows never show the toString form.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getMessage());
        FontApplier.apply(view);
        return view;
    }
}
