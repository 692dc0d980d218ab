/*
 * Binds each city to a row with its position and the click listener. updateList swaps the backing
 * list and redraws every row.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.model.CityModel;
import com.lannovex.androidpk.mivedex.viewholder.CityListViewHolder;

import java.util.List;

/**
 * The city list of the city screen; updateList shows another (filtered) list.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListViewHolder> {
    private List<CityModel> cityModels;
    private final OnItemClickListener onItemClickListener;

    public CityListAdapter(List<CityModel> cityModels, boolean editable, OnItemClickListener onItemClickListener) {
        this.cityModels = cityModels;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CityListViewHolder.getHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(CityListViewHolder holder, int position) {
        // The reported position indexes the list currently shown, so after updateList it points
        // into the new list, not the one given to the constructor.
        holder.setData(cityModels.get(position), position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return cityModels.size();
    }

    public void updateList(List<CityModel> list) {
        // The adapter holds the list by reference. Without this notify call, the RecyclerView
        // keeps the old row count and stale rows.
        cityModels = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
