/*
 * Binds each TabListModel in the list to a tab_item row that shows its cat_name in bold beside a
 * delete icon. Every getView reads the label of the shared submit button. While the label reads
 * "Edit", deletion is off and the icon is tinted gray. Otherwise a tap on the icon passes the
 * row's item to the OnItemClickListener, which does the actual removal and refresh, but only while
 * more than two items remain. The data list is cast to List<TabListModel>, so T must be
 * TabListModel.
 */
package com.mivedex.ui.activity.tabview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivedex.R;
import com.mivedex.model.TabListModel;

import java.util.List;

public class EditTabListAdapter<T> extends ArrayAdapter<T> {
    public static String selected = "";
    List<TabListModel> allcategories;
    LayoutInflater inflater;
    Context ctx;
    /**
     * Recomputed from the button label on every getView. Click handlers read it when tapped, not
     * when bound, so all rows follow the most recent bind.
     */
    public boolean editboolen = true;
    private TextView btnsubmit;
    private OnItemClickListener onItemClickListener;

    public EditTabListAdapter(TextView btnsub, Context ctx, List<T> data, OnItemClickListener onItemClickListener) {
        super(ctx, R.layout.tab_item, data);
        // This is an unchecked cast. The superclass is given the same list, so clear and addAll on
        // the adapter change what getCount and getView read here.
        this.allcategories = (List<TabListModel>) data;
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.btnsubmit = btnsub;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return allcategories.size();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // Deletion is disabled while the button still reads "Edit"
        if (btnsubmit.getText().equals("Edit")) {
            editboolen = false;
        } else {
            editboolen = true;
        }

        ViewHolder holder = null;
        View rowView = convertView;

        // A recycled row already carries its ViewHolder as its tag, so the child views are looked
        // up only once per inflated row.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.tab_item, parent, false);
            holder.menutitle = rowView.findViewById(R.id.title);
            holder.del = rowView.findViewById(R.id.del);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        String name;
        // Any failure while fetching the item leaves an empty title instead of breaking the bind.
        try {
            name = this.allcategories.get(position).cat_name;
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        holder.menutitle.setText(Html.fromHtml("<b>" + name + "</b>"));
        holder.menutitle.setFocusable(false);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editboolen) {
                    // Keeps at least two entries. With three items a tap calls the listener; with
                    // two it only shows the toast and nothing is removed.
                    if (allcategories.size() > 2) {
                        onItemClickListener.onItemClick(allcategories.get(position));
                    } else {
                        Toast.makeText(ctx, "SORRY! not less then 2", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        if (!editboolen) {
            holder.del.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorlightgray), PorterDuff.Mode.SRC_IN);
        } else {
            holder.del.clearColorFilter();
        }


        return rowView;
    }

    public interface OnItemClickListener {
        void onItemClick(TabListModel item);
    }

    class ViewHolder {
        ImageView del;
        TextView menutitle;

    }
}
