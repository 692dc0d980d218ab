/*
 * Shows each key of the edit list in a talvoro_edit_row, looking up its display name in
 * EditActivity's shared category map. Each row's remove button gets a RemoveCategoryClickListener.
 * The keys are generic, so they are turned into strings with String.valueOf before the lookup.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.EditHomeScreen.EditActivity;
import talvoro.punjab.com.mivedex.model.Category;

/**
 * The home screen's categories being edited, by key: each row shows the category's name and a
 * button that removes it.
 */
public class CategoryEditAdapter<T> extends ArrayAdapter<T> {

    public CategoryEditAdapter(Context context, List<T> keys) {
        super(context, R.layout.talvoro_edit_row, keys);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.talvoro_edit_row, parent, false);
        // A key missing from the map falls back to the key's own text, so a row never shows blank
        // for an unknown key.
        Category category = EditActivity.categoryMap.get(String.valueOf(getItem(position)));
        ((TextView) view.findViewById(R.id.title)).setText(category != null ? category.getName()
                : String.valueOf(getItem(position)));
        // A fresh listener on each bind keeps the position current when rows are reused.
        view.findViewById(R.id.remove).setOnClickListener(new RemoveCategoryClickListener(this, position));
        return view;
    }
}
