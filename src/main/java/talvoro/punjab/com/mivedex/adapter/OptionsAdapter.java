/*
 * Shows each MenuEntry by name in a multiple-choice row, checked when the entry is not hidden. A
 * tap flips the entry's hidden flag in place and updates the check to match. Changes therefore
 * land directly on the MenuEntry objects the caller passed in, and nothing else is notified.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.MenuEntry;

/**
 * The drawer's sections with a check each; tapping one shows or hides it.
 */
public class OptionsAdapter extends ArrayAdapter<MenuEntry> {

    public OptionsAdapter(Context context, List<MenuEntry> entries) {
        super(context, android.R.layout.simple_list_item_multiple_choice, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        final MenuEntry entry = getItem(position);
        view.setText(entry.getName());
        view.setChecked(!entry.isHidden());
        // The listener is set on the row itself, so the check follows the entry's flag and not the
        // list's choice state. The entry and view are final, so the listener uses the ones from
        // this bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.setHidden(!entry.isHidden());
                view.setChecked(!entry.isHidden());
            }
        });
        return view;
    }
}
