/*
 * Shows tax rows in a RecyclerView, where each Tax's title decides how the row is drawn: "line"
 * gives a plain divider row, "Duration" gives a title and value with no prefix, and any other
 * title gives the value prefixed by a currency symbol. The symbol is chosen once, when the adapter
 * is built, from the CURRENCY preference, so a later change to that preference applies only to a
 * new adapter.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.R;
import com.mivedex.model.epapermodel.Tax;
import com.mivedex.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GstTaxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Tax> taxList;
    /**
     * View type ids. Ordinary rows return 2, which has no constant, and they get the same
     * DataViewHolder as Durview.
     */
    private final int lineview = 1, Durview = 3;
    public String   currencysymbel;


    public GstTaxAdapter(Context context, List<Tax> taxList) {
        this.context = context;
        this.taxList = taxList;


        // Any value other than "rupess", in any letter case, selects the dollar string. The
        // appended space separates symbol and amount, so a value "18" shows as the symbol, a
        // space, then 18.
        String currencytype = SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess");
        if ("rupess".equalsIgnoreCase(currencytype)) {
            currencysymbel = context.getResources().getString(R.string.rupess);
            currencysymbel = currencysymbel.concat(" ");
        } else {
            currencysymbel = context.getResources().getString(R.string.dollar);
            currencysymbel = currencysymbel.concat(" ");

        }



    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void setgsttax(List<Tax> taxList) {

        List<Tax> replacetax = new ArrayList<>();

        this.taxList = taxList;

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == lineview) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_lineview, parent, false);
            return new LineViewHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_datataxview, parent, false);
            return new DataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == lineview) {
            ((LineViewHolder) holder).bind();
        } else if (getItemViewType(position) == Durview) {
            ((DataViewHolder) holder).bind(taxList.get(position), "");
        } else {
            ((DataViewHolder) holder).bind(taxList.get(position), currencysymbel);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Titles are compared exactly, so "Line" or "duration" become ordinary currency rows.
        if (taxList.get(position).getTitle().equals("line")) {
            return lineview;
        }
        if (taxList.get(position).getTitle().equals("Duration")) {
            return Durview;
        } else
            return 2;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (taxList != null) {
            return taxList.size();
        }
        return 0;
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        private final TextView txttitle;
        private final TextView txtvalue;


        DataViewHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtvalue = itemView.findViewById(R.id.txtvalue);
        }

        void bind(final Tax folderItem, String currency) {
            txttitle.setText(folderItem.getTitle());
            txtvalue.setText(currency.concat(folderItem.getValue()));
        }
    }

    static class LineViewHolder extends RecyclerView.ViewHolder {
        LineViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {

        }
    }


    public interface OnItemClickListener {
        void onItemClick(final Tax folderItem);
    }
}
