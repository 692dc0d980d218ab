/*
 * Lists currency exchange rates, each shown against a one-unit label with its rate and the
 * response time. The adapter holds one Currencydata response. getItemCount returns the rate count
 * only for a non-null, successful response that has a rates list, and zero otherwise, so binding
 * never runs on a missing list. Each holder formats the shared response timestamp, the rate and
 * the name, and loads the rate's flag through a Glide manager it builds once.
 */
package com.mivedex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.Currencymodel.Currencydata;
import com.mivedex.model.Currencymodel.Rate;

import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.DataViewHolder> {

    private final Context context;
    private final Currencydata currencyList;

    public CurrencyAdapter(Context context, Currencydata currencyList){
        this.context = context;
        this.currencyList = currencyList;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_view_currency, viewGroup,false);
        return new DataViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyAdapter.DataViewHolder dataViewHolder, int position) {
        // Every row receives the whole list and the same timestamp, and the holder picks its own
        // entry by position.
        dataViewHolder.bind(currencyList.getRates(),position,currencyList.getTimestamp());
    }

    @Override
    public int getItemCount() {
        if(currencyList!=null) {
            return currencyList.getSuccess() && currencyList.getRates() != null ? currencyList.getRates().size() : 0;
        }else {

            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, so every holder comes from the same layout.
        return 2;
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final ImageView toimg;
        private final ImageView toimg1;
        private final TextView totext;
        private final TextView fromtext;
        private final TextView textdate;
        public Context contextc;
        /**
         * This is a field, so if formatting throws, the text shown is what an earlier bind on this
         * holder stored, or null on the first bind.
         */
        public String ctimes;
        Drawable res;

        public RequestOptions requestOptions;
        private final RequestManager requestManager;



        DataViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.contextc = context;
            title = itemView.findViewById(R.id.title);
            toimg = itemView.findViewById(R.id.to_img);
            toimg1 = itemView.findViewById(R.id.to_img1);
            totext = itemView.findViewById(R.id.to_text);
            fromtext = itemView.findViewById(R.id.from_text);
            textdate = itemView.findViewById(R.id.text_date);
            requestOptions = new RequestOptions();
            // The same circle drawable is shown while loading and on failure.
            requestOptions.placeholder(R.drawable.svg_circle);
            requestOptions.error(R.drawable.svg_circle);

            // Tied to the context and created once per holder, not once per bind.
            requestManager = Glide.with(context);
        }


        void bind(List<Rate> rate, int position, Integer timestamp) {

            Rate rateList = rate.get(position);
            // timestamp is in seconds
            long ct = (Long.parseLong(String.valueOf(timestamp)) * 1000L);
            // Formats in India Standard Time, which matches the fixed " (IST)" suffix. Example:
            // 1000 s becomes 1,000,000 ms.
            @SuppressLint("SimpleDateFormat") final DateFormat simple = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            simple.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            try {
                // The seconds value was scaled in long arithmetic, because a ten-digit seconds
                // count times 1000 exceeds the int range. java.sql.Date extends java.util.Date, so
                // format accepts it.
                ctimes = simple.format(new Date(ct)).concat(" (IST)");
            } catch (Exception e) {
                e.printStackTrace();
            }

            textdate.setText(ctimes);


            try {
                DecimalFormat priceformate = new DecimalFormat("##.##");
                // Uses the same two-decimal pattern without grouping: 83.4567 becomes "83.46" and
                // 82.0 becomes "82".
                String price = priceformate.format(rateList.getRate());

                // The escaped currency sign goes in front. If formatting fails, the error is
                // printed and the earlier text stays in place.
                fromtext.setText("\u20B9".concat(price));

            } catch (Exception e){
                e.printStackTrace();
            }

           // Both image views get the same circle-cropped flag, and the default options supply the
           // placeholder and error image.
           requestManager.setDefaultRequestOptions(requestOptions).load(rateList.getFlag()).apply(RequestOptions.circleCropTransform()).into(toimg);

           requestManager.setDefaultRequestOptions(requestOptions).load(rateList.getFlag()).apply(RequestOptions.circleCropTransform()).into(toimg1);


            title.setText(rateList.getName());
            // Pairs the currency symbol with "1.00", so the row reads as one unit against the rate
            // shown in fromtext.
            totext.setText(rateList.getCurrencysymbol().concat(" 1.00"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }


}
