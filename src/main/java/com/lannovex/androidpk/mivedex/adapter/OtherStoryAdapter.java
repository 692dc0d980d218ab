/*
 * Lists news stories in a RecyclerView whose rows are ad slots, video items, or single- or
 * multi-image stories, chosen from each item's newsId, videoObj and gallery image count. For each
 * bind it queries the local MySaveNews table for a row with this story's newsId. It then tells the
 * holder whether the story is not yet saved, along with the view type and the shared Glide
 * RequestOptions. Attach and detach events are forwarded to the holder with its view type, so
 * holders can act when they enter or leave the window.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.activeandroid.query.Select;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.viewholder.OtherStoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OtherStoryAdapter extends RecyclerView.Adapter<OtherStoryViewHolder> {

    private List<AllNews> allNewsList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private Boolean editboolen;
    /**
     * Glide options supplied by the caller and shared by every row.
     */
    RequestOptions requestOptions;
    FragmentTransaction transaction;
    /**
     * Used only by setAnimation, which compares positions against it.
     */
    private int lastPosition = -1;

    public OtherStoryAdapter(List<AllNews> allNewsList, boolean editable,RequestOptions requestOptions, OnItemClickListener onItemClickListener) {
        this.allNewsList = allNewsList;
        this.editboolen=editable;
        this.onItemClickListener=onItemClickListener;
        this.requestOptions=requestOptions;
    }

    @Override
    public OtherStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured for the animation loader, since the constructor receives no Context.
        context = parent.getContext();
        Log.e("retop","12");
        // The holder factory builds the layout that matches viewType from getItemViewType.
        return OtherStoryViewHolder.getHolderInstance(parent,viewType);
    }

    @Override
    public void onBindViewHolder(OtherStoryViewHolder holder, int position) {
        Log.e("retop","11");
        // Starts empty, so if the query throws, the story is treated as not saved.
        List<MySaveNews> mySaveNewsList= new ArrayList<>();
        try {
            // ActiveAndroid selects saved rows whose mynews_id equals this story's newsId; any
            // match means the story was saved before.
            mySaveNewsList = new Select().from(MySaveNews.class).where("mynews_id = ?",allNewsList.get(position).newsId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true means no saved copy was found. For example, an empty result passes true, and one
        // matching row passes false.
        if (mySaveNewsList.size() ==0 ){
            holder.setData(allNewsList.get(position),editboolen,position,onItemClickListener,true,holder.getItemViewType(),requestOptions);
        }else {
            holder.setData(allNewsList.get(position),editboolen,position,onItemClickListener,false,holder.getItemViewType(),requestOptions);
        }


    }




    @Override
    public int getItemCount() {
        return allNewsList.size();
    }




    @Override
    public int getItemViewType(int position) {
        // The view type is chosen from the list item at this position
        if (allNewsList.get(position).newsId.equals("ADS")){
            // Sentinel newsId values mark ad slots; they are checked before videoObj and gallImgs,
            // so ad rows skip the video and image checks.
            return ADRECT;
        }  else if ( allNewsList.get(position).newsId.equals("DFP")){

            return DFP;

        } else if ( allNewsList.get(position).newsId.equals("ADSBINNER")){
            return ADBINNER;
        }
        else if (allNewsList.get(position).videoObj.equals("youtube")){
            // Video checks come before image counts, so a "youtube" item with 5 gallery images
            // still returns VIDEO.
            return VIDEO;
        }
        else if (allNewsList.get(position).videoObj.equals("dukrs")){
                return VIDEO;
        } else if (allNewsList.get(position).gallImgs.size() < 3){
            // Example: 0, 1 or 2 gallery images give SINGLEIMAGE, which is 2.
            return SINGLEIMAGE;
        }
        else if (allNewsList.get(position).gallImgs.size() > 3){
            // Example: 4 or more gallery images give MULTIIMAGE, which is 3.
            return MULTIIMAGE;
        }
        else {
            // Exactly three images land here, so they also get the single-image layout.
            return SINGLEIMAGE;
        }


    }


    @Override
    public void onViewDetachedFromWindow(@NonNull OtherStoryViewHolder holder) {
        // The holder is told its type so it can release or pause things specific to that layout
        // when the row leaves the window.
        holder.viewDetached(holder.getItemViewType());
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public void onViewAttachedToWindow(@NonNull OtherStoryViewHolder holder) {
        // Mirrors onViewDetachedFromWindow when the row comes back on screen.
        holder.viewAttached(holder.getItemViewType());
        super.onViewAttachedToWindow(holder);
    }
    /**
     * View type codes shared with OtherStoryViewHolder; each must be unique, which is why the
     * values are not in declaration order.
     */
    public static  int VIDEO= 1;
    public static  int SINGLEIMAGE = 2;
    public static  int MULTIIMAGE = 3;
    public static  int ADRECT = 4;
    public static  int ADBINNER = 6;
    public static  int DFP = 7;
    public static  int TITLE = 5;


    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Plays only for positions beyond the highest animated so far; for example, after rows
            // 0 to 3 have animated, rebinding row 2 does not animate again.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    public interface OnItemClickListener {
        /**
         * action names the control used on the row; position is its adapter index.
         */
        void onItemClick(AllNews allNews, String action,int position);
    }

}
