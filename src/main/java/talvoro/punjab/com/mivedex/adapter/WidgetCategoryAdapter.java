/*
 * Lists the Category objects as one-line text rows in the platform's simple list item layout, with
 * the app font applied.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * The categories the widget can show, by name.
 */
public class WidgetCategoryAdapter extends ArrayAdapter<Category> {

    public WidgetCategoryAdapter(Context context, List<Category> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Set after super.getView, which would otherwise fill the row with the Category's string
        // form.
        view.setText(getItem(position).getName());
        FontApplier.apply(view);
        return view;
    }
}
