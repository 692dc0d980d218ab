/*
 * Renders each item as one text row and highlights the row whose key matches the static selection
 * fields, which all instances share; selectedParent is not read here.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.SubMenuItem;
import talvoro.punjab.com.mivedex.model.VideoCategory;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * A drawer entry's categories, or the TV playlists; the selected one highlighted.
 */
public class SubMenuAdapter<T> extends ArrayAdapter<T> {
    public static String selectedTitle = "";
    public static String selectedSubMenu = "";
    public static String selectedParent = "";

    public SubMenuAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        String title;
        String key;
        // Each item type yields a shown title and a match key. A SubMenuItem uses its title for
        // both. An Entry shows its channel id but is keyed by its item's snippet channel id, so an
        // Entry with no item gets a null key and is never highlighted. Anything else uses its
        // string form.
        if (item instanceof SubMenuItem) {
            title = ((SubMenuItem) item).getTitle();
            key = title;
        } else if (item instanceof VideoCategory.Entry) {
            VideoCategory.Entry entry = (VideoCategory.Entry) item;
            title = entry.getChannelId();
            key = entry.getItem() == null ? null : entry.getItem().getSnippet().getChannelId();
        } else {
            title = String.valueOf(item);
            key = title;
        }
        view.setText(title);
        FontApplier.apply(view);
        boolean selected = key != null && (key.equals(selectedSubMenu) || key.equals(selectedTitle));
        // Unselected rows are reset to transparent because convertView may be a recycled row that
        // was highlighted before.
        view.setBackgroundColor(selected ? Color.parseColor("#FFCDD2") : Color.TRANSPARENT);
        return view;
    }
}
