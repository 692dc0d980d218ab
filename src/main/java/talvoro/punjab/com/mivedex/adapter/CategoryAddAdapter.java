/*
 * Lists CategoryItem entries by name in simple one-line rows and gives each row an
 * AddCategoryClickListener bound to its position. The list passed in is kept by reference, so that
 * listener removes the tapped category from this same list and then tells this adapter to redraw.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.CategoryItem;

/**
 * The categories that can be added to the home screen; tapping one adds it.
 */
public class CategoryAddAdapter extends BaseAdapter {
    final Context context;
    final List<CategoryItem> categories;

    public CategoryAddAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_1, null));
        view.setText(categories.get(position).getName());
        // A new listener is attached on every bind, so a reused row always carries its current
        // position, not the one it was first built for.
        view.setOnClickListener(new AddCategoryClickListener(this, position));
        return view;
    }
}
