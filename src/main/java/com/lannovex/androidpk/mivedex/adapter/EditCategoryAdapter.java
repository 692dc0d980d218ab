/*
 * Shows a list of tab labels, each with a delete icon, for the edit-tabs screen. getView inflates
 * a row or reuses it through the ViewHolder tag, and writes the label in bold. A delete tap is
 * allowed only when editboolen is true and more than two labels remain. It then posts an EventTab
 * "REMOVE" event on the default EventBus and removes the row through the static
 * EditTabActivity.adapter.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.activity.EditTabActivity;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCategoryAdapter<T> extends ArrayAdapter<T> {
    /**
     * The same list is handed to ArrayAdapter, and getCount reads it directly.
     */
    List<T> allcategories;
    LayoutInflater inflater;
    public boolean editboolen;
    Context ctx;
    public static String selected = "";

    public EditCategoryAdapter(Context context, List<T> tabs, Boolean editboolen) {
        super(context, R.layout.edit_list_item, tabs);
        this.allcategories = tabs;
        inflater = LayoutInflater.from(context);
        ctx = context;
        this.editboolen = editboolen;
    }

    @Override
    public int getCount() {
        return allcategories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            //Here, you use the data in Model class to prepare the item view that is to be shown in ListView
            view = inflater.inflate(R.layout.edit_list_item, parent, false); //the adapter's own inflater--- Not the one passed by the ListView

            holder.menutitle = (TextView) view.findViewById(R.id.title);
            holder.del = (ImageView) view.findViewById(R.id.del);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Items are expected to be Strings. Any other type makes the cast throw; the stack trace
        // is printed and the row shows an empty bold label.
        String label = "";
        try {
            allcategories.get(position);
            label = (String) allcategories.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.menutitle.setText(Html.fromHtml("<b>" + label + "</b>"));


        holder.menutitle.setFocusable(false);

        // A new listener is set on every bind, so a recycled row deletes its current position
        // rather than the one it was first created for.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editboolen) {
                    // At least two tabs must remain: with three, a tap removes one; with two, only
                    // the toast appears. The event is posted before the removal, carrying the
                    // position the row had when it was bound.
                    if (allcategories.size() > 2) {
                        EventBus.getDefault().post(new EventTab(position, "REMOVE"));
                        EditTabActivity.adapter.remove(EditTabActivity.adapter.getItem(position));
                        Log.d("RRRRRRRRRRRRRRR", "onClick: ");
                    } else {
                        Toast.makeText(ctx, "SORRY! not less then 2", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // When editing is off, the icon is tinted with the hint colour and taps do nothing.
        if (!editboolen) {
            holder.del.setColorFilter(ContextCompat.getColor(getContext(), R.color.hint_color), PorterDuff.Mode.SRC_IN);
        }

        return view;
    }

    class ViewHolder {
        TextView menutitle;
        ImageView del;
    }
}
