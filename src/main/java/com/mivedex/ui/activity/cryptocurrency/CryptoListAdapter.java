/*
 * Binds a list of Rate objects to a RecyclerView, where a null entry in the list stands for the
 * loading-more row. getItemViewType picks the row type from that null check, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the position to the holder's own
 * onBind. RateViewHolder is an inner class, so it reads cryptoList and context from the adapter at
 * bind time. A list swapped in through setpostitem is therefore what every later bind sees. Taps
 * on a rate row are passed to the OnItemClickListener given at construction.
 */
package com.mivedex.ui.activity.cryptocurrency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.mivedex.Adapter.BaseViewHolder;
import com.mivedex.R;
import com.mivedex.model.cryptomodel.Rate;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the crypto screen: one rate per row, coloured by its 24h change, and a null entry as the
 * loading row.
 */
public class CryptoListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Supplied by the caller, so icon loads follow the lifecycle that this Glide manager belongs
     * to.
     */
    private final RequestManager glide;
    private final Context context;
    /**
     * May contain nulls as loading markers; replaced whole by setpostitem.
     */
    private List<Rate> cryptoList;
    private final OnItemClickListener onItemClickListener;

    public CryptoListAdapter(RequestManager glide, Context context, List<Rate> cryptoList, OnItemClickListener onItemClickListener) {
        this.glide = glide;
        this.context = context;
        this.cryptoList = cryptoList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes the caller's list by reference and redraws every row.
     */
    public void setpostitem(List<Rate> cryptoList) {
        this.cryptoList = cryptoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loader_more, parent, false));
        }
        return new RateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_cryptocurrency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // For the list [rateA, rateB, null], positions 0 and 1 are rate rows and position 2 is the
        // loading row.
        return cryptoList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Includes the null loading entry, so the loading row counts as an item.
        return cryptoList.size();
    }

    /**
     * Static because it needs nothing from the adapter; it has no views to bind or clear.
     */
    static class LoadingViewHolder extends BaseViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void clear() {
        }
    }

    class RateViewHolder extends BaseViewHolder {
        private final TextView itempercentchange24h;
        private final TextView itemprice;
        private final TextView txtsymbol;
        private final TextView txtname;
        private final ImageView itemlogo;
        private final TextView lastupdate;

        RateViewHolder(View itemView) {
            super(itemView);
            itempercentchange24h = itemView.findViewById(R.id.item_percent_change_1h);
            itemprice = itemView.findViewById(R.id.item_price);
            txtsymbol = itemView.findViewById(R.id.symbol_txt);
            txtname = itemView.findViewById(R.id.name_txt);
            itemlogo = itemView.findViewById(R.id.item_logo);
            lastupdate = itemView.findViewById(R.id.last_update);
        }

        @Override
        protected void clear() {
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            Rate rate = cryptoList.get(position);
            txtname.setText(rate.getName());
            txtsymbol.setText(rate.getSymbol());
            // Shows at most two decimals, so 3.14159 becomes "3.14" and 2.0 becomes "2".
            DecimalFormat formatter = new DecimalFormat("##.##");
            itempercentchange24h.setText(formatter.format(rate.getPercentChange24h()).concat("%"));
            // Only a strictly positive change gets the active colour; zero and negative changes
            // both use the cancel colour.
            itempercentchange24h.setTextColor(context.getResources().getColor(rate.getPercentChange24h() > 0 ? R.color.coloractive : R.color.colorcancel));
            itemprice.setText(context.getResources().getString(R.string.dollar).concat(" ").concat(formatter.format(rate.getPrice())));
            glide.load(rate.getIcon()).into(itemlogo);
            // Same time format as the home card: the clock digits as sent, followed by " UTC".
            try {
                // The 'Z' is matched as a literal, so no zone shift is applied, and the digits are
                // re-formatted in the same default zone; a time of 14:05 shows as "02:05 PM",
                // followed by " UTC".
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).parse(rate.getLastUpdated());
                lastupdate.setText(new SimpleDateFormat("E, MMM dd, yyyy hh:mm aa", Locale.ENGLISH).format(date).concat(" UTC"));
            } catch (ParseException e) {
                // Clearing the text keeps a recycled row from showing the time of the rate it
                // displayed before.
                lastupdate.setText("");
                e.printStackTrace();
            }
            // The symbol is passed as the id argument, and the position is the one captured when
            // this row was bound.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(rate.getName(), rate.getSymbol(), position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name, String id, int itemposition);
    }
}
