/*
 * Shows drawer entries as single lines with the app font, using MenuEntry titles or any other
 * item's string form. A row is highlighted when its title equals either of two static selection
 * strings. Those statics are shared by all instances, so setting them changes the highlight in
 * every menu adapter on its next redraw.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * The drawer's entries, the selected one (by title) highlighted.
 */
public class MenuAdapter<T> extends ArrayAdapter<T> {
    public static String selectedTitle = "";
    public static String selectedMenu = "";

    public MenuAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<MenuEntry> items) {
        // The items are copied before clear(), so passing this adapter's own backing list still
        // works; clearing would otherwise empty the source too.
        List<T> copy = new ArrayList<>((List<T>) items);
        clear();
        addAll(copy);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        T item = getItem(position);
        String title = item instanceof MenuEntry ? ((MenuEntry) item).getTitle() : String.valueOf(item);
        view.setText(title);
        FontApplier.apply(view);
        // A null title never matches either selection string.
        boolean selected = title != null && (title.equals(selectedTitle) || title.equals(selectedMenu));
        // Paints a matching row light red and resets every other row to transparent, which a
        // reused row needs in order to lose an old highlight.
        view.setBackgroundColor(selected ? Color.parseColor("#FFCDD2") : Color.TRANSPARENT);
        return view;
    }
}
