/*
 * Binds a list of TV videos, with ad and DFP slots mixed in, to a RecyclerView, and picks the
 * holder layout by channelId. Each holder receives its item, position, edit flag, click listener
 * and view type. Attach and detach events are forwarded to the holder, without arguments, before
 * the default handling runs.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.viewholder.TvVideoStoriesViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvVideoStoriesAdapter extends RecyclerView.Adapter<TvVideoStoriesViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int lastPosition = -1;
    private Context context;
    private Boolean editboolen;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<TvVideomodel> tvVideomodels=new ArrayList<>();
    public static int VIEWS = 2;
    public static int ADRECT = 6;
    public static int DFP = 7;

    public TvVideoStoriesAdapter(List<TvVideomodel> tvVideomodels, boolean editable, OnItemClickListener onItemClickListener) {
        this.tvVideomodels = tvVideomodels;
        this.editboolen = editable;
        this.onItemClickListener = onItemClickListener;
        // Logs the list size at construction.
        Log.d("size", String.valueOf(this.tvVideomodels.size()));
    }

    @Override
    public TvVideoStoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return TvVideoStoriesViewHolder.getHolderInstance(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TvVideoStoriesViewHolder holder, int position) {
        // The holder's own view type is passed in, so one setData call serves every layout.
        holder.setData(tvVideomodels.get(position), editboolen, position, onItemClickListener, holder.getItemViewType());
    }

    @Override
    public int getItemCount() {
        // If size() throws, such as on a null list, 0 items are reported.
        try {
            return tvVideomodels.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // ADS maps to ADRECT (6), DFP to DFP (7), and anything else to VIEWS (2); these ids are
        // the viewType passed to getHolderInstance.
        if (tvVideomodels.get(position).channelId.equals("ADS")) {
            return ADRECT;
        }
        else if(tvVideomodels.get(position).channelId.equals("DFP")){
            return DFP;
        }
        else if(!tvVideomodels.get(position).channelId.equals("ADS")) {
            return VIEWS;
        }
        else
            return VIEWS;
    }



    public interface OnItemClickListener {
        /**
         * The callback receives the item, a type string and the position.
         */
        void onItemClick(TvVideomodel topModel, String type, int possition);
    }



    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TvVideoStoriesViewHolder holder) {
// Forwards the attach event to the holder before the default handling runs.
holder.viewAttached();
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TvVideoStoriesViewHolder holder) {

        // Forwards the detach event to the holder before the default handling runs.
        holder.viewDetached();
        super.onViewDetachedFromWindow(holder);

    }
}
