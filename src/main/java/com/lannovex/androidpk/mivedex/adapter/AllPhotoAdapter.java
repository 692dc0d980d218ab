/*
 * Lists albums one per row. Each row is bound with its album, its position and the click listener,
 * so a tap reports that index.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.viewholder.AllPhotoViewHolder;
import com.mivedex.model.photomodel.Photomodel;

import java.util.List;

/**
 * One row an album; a tap reports the album's index in the list.
 */
public class AllPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Left package-visible so AllPhotoAdapterAd can read the list and listener when it binds
     * albums at shifted positions.
     */
    final List<Photomodel> photomodels;
    final OnItemClickListener onItemClickListener;

    public AllPhotoAdapter(List<Photomodel> photomodels, OnItemClickListener onItemClickListener) {
        this.photomodels = photomodels;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AllPhotoViewHolder.getHolderInstance(parent);
    }

    /**
     * The cast holds because onCreateViewHolder only makes AllPhotoViewHolder. Every album row
     * gets false as its second argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AllPhotoViewHolder) holder).setData(photomodels.get(position), false, position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return photomodels.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
