/*
 * Shows the list of saved stories in a RecyclerView, delegating layout and binding of each row to
 * MySavedStoriesViewHolder. Every row receives the same edit flag and click listener. The context
 * captured in onCreateViewHolder is later used to load an entrance animation that plays only for
 * rows further down the list than any animated before.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.viewholder.MySavedStoriesViewHolder;

import java.util.List;

public class MySavedStoriesAdapter extends RecyclerView.Adapter<MySavedStoriesViewHolder> {
    private List<MySaveNews> mySaveNewsList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Fixed at construction and passed unchanged to every bound row.
     */
    private Boolean editboolen;



    /**
     * Highest position animated so far; -1 lets row 0 animate on the first bind.
     */
    private int lastPosition = -1;
    public interface OnItemClickListener {
        void onItemClick(MySaveNews mySaveNews, String action,int position);
    }
    public MySavedStoriesAdapter(List<MySaveNews> mySaveNewsList, boolean b, OnItemClickListener onItemClickListener) {
        this.mySaveNewsList = mySaveNewsList;
        this.editboolen = b;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MySavedStoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because the constructor gets no Context; creation always comes before
        // binding, so setAnimation has it ready.
        context = parent.getContext();
        return MySavedStoriesViewHolder.getHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(MySavedStoriesViewHolder holder, int position) {
        // Runs before setData, so the animation starts on the row as it gets its new content.
        setAnimation(holder.itemView,position);
        holder.setData(mySaveNewsList.get(position),editboolen,position,onItemClickListener);

    }

    @Override
    public int getItemCount() {
        return mySaveNewsList.size();
    }


    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // Example: rows 0 to 4 animate on first display; scrolling back to row 2 does not,
            // because 2 is not greater than 4.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
