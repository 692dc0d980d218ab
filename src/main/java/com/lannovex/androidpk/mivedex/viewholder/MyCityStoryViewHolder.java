/*
 * getHolderInstance picks a layout from the view type and inflates it through data binding.
 * setData then fills the row by testing which generated binding it holds, instead of reading the
 * type again. WEATHER, ADRECT and EMPTY each get their own layout and every other type gets the
 * story layout. In that layout, VIDEO, SINGLEIMAGE and MULTIIMAGE show the news part and any other
 * type shows the pollution part. Taps go through click to the adapter's OnItemClickListener with
 * the story, an action word and the position.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.MyCityStoryAdapter;
import com.lannovex.androidpk.mivedex.adapter.WeatherAdapter;
import com.lannovex.androidpk.mivedex.databinding.AirRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesRowItemBinding;
import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.List;

/**
 * A row of the My City list: the air-quality card (AIR), the weather strip (WEATHER), an ad
 * (ADRECT), the empty-list note (EMPTY), or a story. Taps report "SHOW", "SAVE", "COMMENT",
 * "SHARE", "LOCATION" or "POLLUTION" to the adapter's listener.
 */
public class MyCityStoryViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    /**
     * Held as the generic binding; setData narrows it with instanceof.
     */
    private final ViewDataBinding binding;

    public MyCityStoryViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The row's own context, used for the strip's layout manager and for Glide.
        mContext = binding.getRoot().getContext();
    }

    /**
     * Any type not matched below, stories and the air card alike, gets the story layout.
     */
    public static MyCityStoryViewHolder getHolderInstance(ViewGroup parent, int viewType, List<PollutionModel> pollutionModels) {
        int layout = R.layout.topstories_row_item;
        if (viewType == MyCityStoryAdapter.WEATHER) {
            layout = R.layout.air_row_item;
        } else if (viewType == MyCityStoryAdapter.ADRECT) {
            layout = R.layout.topstories_ads_row_item;
        } else if (viewType == MyCityStoryAdapter.EMPTY) {
            layout = R.layout.list_empty;
        }
        // attachToParent is false because RecyclerView adds the row itself.
        return new MyCityStoryViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    /**
     * Which arguments matter depends on the binding. weatherlists and cityname feed the weather
     * layout, pollutionModels the pollution part, and news with notSaved the story part. A binding
     * of none of the three classes gets nothing.
     */
    public void setData(List<com.mivedex.model.weathermodel.List> weatherlists, final AllNews news, Boolean editboolen, final int position,
                        final MyCityStoryAdapter.OnItemClickListener listener, boolean notSaved, int viewType, String cityname,
                        List<PollutionModel> pollutionModels) {
        if (binding instanceof AirRowItemBinding) {
            AirRowItemBinding air = (AirRowItemBinding) binding;
            air.txtMycity.setText(cityname);
            air.txtMycity.setOnClickListener(click(listener, news, "LOCATION", position));
            // The forecast runs as a horizontal strip inside this row.
            air.weatherRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            air.weatherRecycler.setAdapter(new WeatherAdapter(weatherlists, "fragment", new WeatherAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.mivedex.model.weathermodel.List list, String action, int day) {
                    // Weather taps pass WeatherAdapter's own action and the day index, where other
                    // taps pass the row position.
                    listener.onItemClick(news, action, day);
                }
            }));
        } else if (binding instanceof TopstoriesAdsRowItemBinding) {
            ((TopstoriesAdsRowItemBinding) binding).mediumrec.loadAd(new AdRequest.Builder().build());
        } else if (binding instanceof TopstoriesRowItemBinding) {
            TopstoriesRowItemBinding row = (TopstoriesRowItemBinding) binding;
            // air is true for every type but the three story types; because the story layout is
            // shared, this flag decides which half shows.
            boolean air = viewType != MyCityStoryAdapter.VIDEO && viewType != MyCityStoryAdapter.SINGLEIMAGE
                    && viewType != MyCityStoryAdapter.MULTIIMAGE;
            // Both halves are set on every bind because a recycled row may last have shown the
            // other one.
            row.pullstionLayout.setVisibility(air ? View.VISIBLE : View.GONE);
            row.newsLayout.setVisibility(air ? View.GONE : View.VISIBLE);
            if (air) {
                // With no list, an empty one, or no data in its first item, the labels are left
                // unchanged.
                if (pollutionModels != null && pollutionModels.size() != 0 && pollutionModels.get(0).data != null) {
                    row.cityNameAqi.setText(pollutionModels.get(0).data.getCity());
                    // The (int) cast drops any fraction, so an AQI of 57.8 shows as 57.
                    row.aqiValue.setText(String.valueOf((int) pollutionModels.get(0).data.getCurrent().getPollution().getAqius()));
                }
                row.pullstionLayout.setOnClickListener(click(listener, news, "POLLUTION", position));
                // Returning here skips the story fields below, which this half does not show.
                return;
            }
            row.txtHeadline.setText(news.headLine);
            row.txtTime.setText(news.publishOn);
            row.saveTxt.setText(notSaved ? "Save" : "Saved");
            // Placeholder and error share one drawable. VIDEO loads into videoImg, while
            // SINGLEIMAGE and MULTIIMAGE load into imgSingle.
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.request_img).error(R.drawable.request_img))
                    .load(news.imgName).into(viewType == MyCityStoryAdapter.VIDEO ? row.videoImg : row.imgSingle);
            row.news.setOnClickListener(click(listener, news, "SHOW", position));
            row.btnSave.setOnClickListener(click(listener, news, "SAVE", position));
            row.btnComment.setOnClickListener(click(listener, news, "COMMENT", position));
            row.btnShare.setOnClickListener(click(listener, news, "SHARE", position));
        }
    }

    /**
     * Each listener captures the story, action and position at bind time; a rebind replaces it
     * with new values.
     */
    private static View.OnClickListener click(final MyCityStoryAdapter.OnItemClickListener listener, final AllNews news,
                                              final String type, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(news, type, position);
            }
        };
    }

    /** Rows play nothing of their own, so there is nothing to stop or resume. */
    public void viewDetached(int cardtype) {
    }

    public void viewAttached(int cardtype) {
    }
}
