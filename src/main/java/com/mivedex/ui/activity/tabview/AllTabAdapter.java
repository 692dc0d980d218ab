/*
 * Lists categories in a ListView, each row showing a bold title and an icon; tapping the icon
 * hands that row's CategoryModel to the listener supplied by the owner. Whether icons respond
 * depends on the text of a shared button, which each getView call re-reads, so rows bound after
 * the button changes pick up the new mode.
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
import com.mivedex.model.CategaryModel.CategoryModel;

import java.util.List;

public class AllTabAdapter<T> extends ArrayAdapter<T> {
    /**
     * The same list object passed to the constructor, cast to CategoryModel, so getCount and
     * getView read the adapter's backing data.
     */
    List<CategoryModel> allcategories;
    LayoutInflater inflater;
    Context ctx;
    /**
     * True when the button does not show the edit string. It is one field for all rows, so every
     * icon click checks the value left by the most recent getView.
     */
    public boolean editboolen = true;
    private final TextView btnsubmit;
    private final OnItemClickListener onItemClickListener;

    public AllTabAdapter(TextView btnsubmit, Context cntx, List<T> cat, OnItemClickListener onItemClickListener) {
        super(cntx, R.layout.tab_item, cat);
        allcategories = (List<CategoryModel>) cat;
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

        // For example, after the button is tapped and reads the done text, this gives true and the
        // icons become active.
        editboolen = !btnsubmit.getText().equals(ctx.getResources().getString(R.string.edit));

        ViewHolder holder = null;
        if (row == null) {
            holder = new ViewHolder();

            row = inflater.inflate(R.layout.all_tab_item, viewGroup, false);
            holder.menutitle = row.findViewById(R.id.title);
            holder.del = row.findViewById(R.id.del);

            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }
        // Stays empty if the lookup throws, so the row shows a blank bold title instead of
        // failing.
        String title = "";
        try {
            title = allcategories.get(i).category;
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        holder.menutitle.setText(Html.fromHtml("<b>" + title + "</b>"));
        holder.menutitle.setFocusable(false);


        holder.del.setOnClickListener(view -> {
            if (editboolen) {
                // With three or more items the click goes through; with two or fewer a toast is
                // shown and the listener is not called.
                if (allcategories.size() > 2) {
                    onItemClickListener.onItemClick(allcategories.get(i));
                } else {
                    Toast.makeText(ctx, "SORRY! not less then 2", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The grey tint marks that clicks are ignored. Clearing it in the other case matters
        // because recycled rows may still carry the tint from an earlier bind.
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
        void onItemClick(CategoryModel item);
    }

}
