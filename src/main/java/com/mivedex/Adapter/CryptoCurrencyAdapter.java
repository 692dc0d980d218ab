/*
 * Shows crypto rates in a RecyclerView, where each row's type decides its layout and the color of
 * its change figure. getItemViewType marks the final position as a "view more" row and splits the
 * other rows by the sign of their 24-hour change. onCreateViewHolder maps those types to holders,
 * and onBindViewHolder passes the position to the holder's onBind. Data holders read the adapter's
 * datumList, so setdata swaps that list and redraws every row, and icon loading is handed to the
 * supplied NewsListViewModel.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.R;
import com.mivedex.model.cryptomodel.Rate;
import com.mivedex.ui.activity.cryptocurrency.CryptoActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CryptoCurrencyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private List<Rate> datumList;

    private static final int single_Type = 2;
    private static final int single_Type_plus = 1;
    private static final int more_Type = 3;

    /**
     * Every data row uses this to load its icon, so it must be non-null before binding.
     */
    NewsListViewModel newsListViewModel;

    public CryptoCurrencyAdapter(Context context, List<Rate> datumList, NewsListViewModel newsListViewModel) {
        this.context = context;
        this.datumList = datumList;
        this.newsListViewModel = newsListViewModel;


    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 (rise) and type 2 (zero or fall) share a layout and differ only in the color
        // fixed into the holder. Since holders are recycled within their own type, a holder always
        // keeps the color of its type.
        if (viewType == single_Type_plus) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_view_cryptocurrency, viewGroup, false);
            return new DataViewHolder(itemView, context, context.getResources().getColor(R.color.coloractive));

        } else if (viewType == more_Type) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_view_cryptocurrency_more, viewGroup, false);
            return new MoreViewHolder(itemView,context);
        }
        else {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_view_cryptocurrency, viewGroup, false);
            return new DataViewHolder(itemView, context, context.getResources().getColor(R.color.colorcancel));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.onBind(position);
    }


    @Override
    public int getItemCount() {
        return datumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the "view more" entry
        if(datumList.size() -1 ==position){
            // Because the last position is always this row, the last Rate is never shown as data.
            // With one item, the only row is "view more".
            return more_Type;
        }
        else if (datumList.get(position).getPercentChange24h()>0){
            return single_Type_plus;
        }
        else {
            return single_Type;
        }


    }




    public void setdata(List<Rate> datumList) {
        // Replaces the reference, not the contents. notifyDataSetChanged rebinds all rows,
        // including which row becomes "view more".
        this.datumList = datumList;

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MoreViewHolder extends BaseViewHolder {
        public Context contextc;

        TextView viewmore;

        MoreViewHolder(@NonNull View itemView, Context contextc) {
            super(itemView);
            this.contextc = contextc;

            viewmore = itemView.findViewById(R.id.view_more);
        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // A new listener is set on each bind and replaces any listener from an earlier
            // position.
            viewmore.setOnClickListener(view ->
                contextc.startActivity(new Intent(contextc,CryptoActivity.class))
            );

        }
    }

    class DataViewHolder extends BaseViewHolder {

        private final TextView itempercentchange24h;
        private final TextView itemprice;
        private final TextView txtsymbol;
        private final TextView txtname;
        private final int color;
        private final ImageView itemlogo;
        private final TextView lastupdate;
        public Context contextc;


        DataViewHolder(@NonNull View itemView, Context context, int color) {
            super(itemView);
            this.contextc = context;
            this.color = color;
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
            // Reads the enclosing adapter's current list, which is why this holder is an inner
            // class and not static.
            Rate datum = datumList.get(position);
            txtname.setText(datum.getName());
            txtsymbol.setText(datum.getSymbol());
            // Keeps at most two decimals, drops trailing zeros and uses no grouping: 1234.5678
            // gives "1234.57", 2.5 gives "2.5%" and -1.2 gives "-1.2%".
            DecimalFormat percentFormatter = new DecimalFormat("##.##");
            String changepercent24h = percentFormatter.format(datum.getPercentChange24h()).concat("%");
            itempercentchange24h.setText(changepercent24h);
            DecimalFormat priceformate = new DecimalFormat("##.##");
            String price = priceformate.format(datum.getPrice());
            itempercentchange24h.setTextColor(color);
            itemprice.setText(contextc.getResources().getString(R.string.dollar).concat(" ").concat(price));

            newsListViewModel.imageload(datum.getIcon(),itemlogo);



            Date date = null;
            try {
                // The trailing Z is matched as a literal letter, so the text is read in the
                // device's default time zone and then formatted in that same zone. The clock
                // fields pass through unchanged, which is why " UTC" is appended and no conversion
                // is made.
                date = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).parse(datum.getLastUpdated());
                // An hour of 14 is shown as "02 PM", with the short weekday and month names in
                // English.
                SimpleDateFormat converted_time_3 = new SimpleDateFormat("E, MMM dd, yyyy hh:mm aa" ,
                        Locale.ENGLISH);

                String converted_time = converted_time_3.format(date);

                lastupdate.setText(converted_time.concat(" UTC"));

            } catch (ParseException e) {
                // An unparseable timestamp leaves the field blank, so no stale text from a
                // recycled row is shown.
                lastupdate.setText("");
                e.printStackTrace();
            }


        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }


}
