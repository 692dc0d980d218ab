/*
 * Shows forecast entries in list order. It uses view type 0 for the first entry and 1 for the
 * rest, so WeatherViewHolder.getHolderInstance learns which kind of row to make. Each row gets its
 * entry, its position, the type string and the listener.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.viewholder.WeatherViewHolder;

import java.util.List;

/**
 * The forecast strip: today's row first, then one row a day. type ("fragment" or "activity") tells
 * the rows which action a tap reports.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherViewHolder> {
    private final List<com.mivedex.model.weathermodel.List> lists;
    private final String type;
    private final OnItemClickListener onItemClickListener;

    public WeatherAdapter(List<com.mivedex.model.weathermodel.List> lists, String type, OnItemClickListener onItemClickListener) {
        this.lists = lists;
        this.type = type;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0; every later entry shares type 1 and can reuse those
        // holders.
        return position == 0 ? 0 : 1;
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return WeatherViewHolder.getHolderInstance(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        holder.setData(lists.get(position), position, type, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows until a list is given.
        return lists == null ? 0 : lists.size();
    }

    public interface OnItemClickListener {
        /**
         * Callbacks get the forecast entry itself, the action string chosen by the row, and the
         * row's position.
         */
        void onItemClick(com.mivedex.model.weathermodel.List list, String action, int position);
    }
}
