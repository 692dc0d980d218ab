/*
 * Lists saved TabModel entries with a bold title and an icon per row. Tapping the icon passes that
 * entry to the owner's listener, but only while edit mode is on and more than two entries remain.
 * Edit mode is re-derived from the shared button's text on every getView, so it follows the header
 * button without a separate setter.
 */
package com.mivedex.ui.activity.tabview;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.mivedex.model.TabModel;

import java.util.List;

public class EditTabAdapter<T> extends ArrayAdapter<T> {
    List<TabModel> allcategories;
    LayoutInflater inflater;
    Context ctx;
    /**
     * Shared by all rows; each icon click reads the value set by the latest getView.
     */
    public boolean editboolen = true;
    private final TextView btnsubmit;
    private final OnItemClickListener onItemClickListener;

    public EditTabAdapter(TextView btnsubmit, Context cntx, List<T> cat, OnItemClickListener onItemClickListener) {
        super(cntx, R.layout.tab_item, cat);
        allcategories = (List<TabModel>) cat;
        inflater = LayoutInflater.from(cntx);
        ctx = cntx;
        this.btnsubmit=btnsubmit;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return allcategories.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(@SuppressLint("RecyclerView") final int i, View row, ViewGroup viewGroup) {

        // Compared with the literal "Edit": any other text, such as the done label, makes this
        // true and activates the icons.
        editboolen = !btnsubmit.getText().equals("Edit");

        ViewHolder holder = null;
        if (row == null) {
            holder = new ViewHolder();

            row = inflater.inflate(R.layout.tab_item, viewGroup, false);
            holder.menutitle = row.findViewById(R.id.title);
            holder.del = row.findViewById(R.id.del);

            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }
        // Left empty if the lookup throws, giving a blank bold title.
        String title = "";
        try {
            title = allcategories.get(i).cat_name;
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        holder.menutitle.setText(Html.fromHtml("<b>" + title + "</b>"));
        holder.menutitle.setFocusable(false);


        holder.del.setOnClickListener(view -> {
            if (editboolen) {
                // For example, with three entries the click is passed on; with two, a toast is
                // shown and the listener is not called.
                if (allcategories.size() > 2) {
                    onItemClickListener.onItemClick(allcategories.get(i));
                } else {
                    Toast.makeText(ctx, "SORRY! not less then 2", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Rows are reused, so the tint must be cleared in the active case or an earlier grey tint
        // would remain.
        if (!editboolen) {
            holder.del.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorlightgray), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            holder.del.clearColorFilter();
        }


        return row;
    }

    static class ViewHolder {


        TextView menutitle;
        ImageView del;


    }

    public interface OnItemClickListener {
        void onItemClick(TabModel item);
    }

}
