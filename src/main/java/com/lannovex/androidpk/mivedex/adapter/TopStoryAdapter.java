/*
 * Feeds a mixed news feed into a RecyclerView. getItemViewType classifies each AllNews entry by
 * its position, sentinel newsId values, video source and gallery size. That type is passed to
 * TopStoryViewHolder.getHolderInstance along with the weather list and city name. At bind time,
 * each row's newsId is looked up in the saved-news table to tell the holder whether the story is
 * already saved. Attach and detach events are forwarded to the holder together with its view type.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.activeandroid.query.Select;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.viewholder.TopStoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopStoryAdapter extends RecyclerView.Adapter<TopStoryViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int lastPosition = -1;
    private Context context;
    private Boolean editboolen;
    private List<AllNews> allNewsList;
    /**
     * Weather entries, handed to holders only when they are created; replaced through notifydata.
     */
    private List<com.mivedex.model.weathermodel.List> lists;
    /**
     * View-type ids returned by getItemViewType; AIR is also compared directly with the position.
     */
    public static int SINGLEIMAGE = 2;
    public static int MULTIIMAGE = 3;
    public static int ADRECT = 4;
    public static int VIDEO = 1;
    public static int AIR = 0;
    public static int TITLE = 5;
    public static int ADBINNER = 6;
    public static int DFP = 7;
    public static int VIDEODUKRS = 8;
    public static int RADIO = 9;
    private String cityname;
    RequestOptions requestOptions;
    FragmentTransaction transaction;

    public TopStoryAdapter(String cityname, List<com.mivedex.model.weathermodel.List> lists, List<AllNews> allNewsList, boolean editable, RequestOptions requestOptions, OnItemClickListener onItemClickListener) {
        this.allNewsList = allNewsList;
        this.editboolen = editable;
        this.lists = lists;
        this.cityname = cityname;
        this.onItemClickListener = onItemClickListener;
        this.requestOptions = requestOptions;
    }

    @Override
    public TopStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Each new holder receives the weather list and city name that are current when it is
        // created.
        return TopStoryViewHolder.getHolderInstance(parent, viewType, lists, cityname);
    }

    @Override
    public void onBindViewHolder(TopStoryViewHolder holder, int position) {
        // Starts empty, so a null item, a null newsId or a failed query all count as not saved.
        List<MySaveNews> allsaveNews = new ArrayList<>();
        try {
            if (allNewsList.get(position) != null && allNewsList.get(position).newsId != null) {
                // A MySaveNews row whose mynews_id matches the story's newsId marks the story as
                // saved.
                allsaveNews = new Select().
                        from(MySaveNews.class)
                        .where("mynews_id = ?", allNewsList.get(position).newsId)
                        .execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fifth setData argument is true when no saved row exists and false when one does.
        if (allsaveNews.size() == 0) {
            holder.setData(allNewsList.get(position), editboolen, position, onItemClickListener, true, holder.getItemViewType(), requestOptions);

        } else {
            holder.setData(allNewsList.get(position), editboolen, position, onItemClickListener, false, holder.getItemViewType(), requestOptions);
        }
    }

    @Override
    public int getItemCount() {
        return allNewsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the AIR row, whatever that item holds.
        if (position == AIR) {
            return AIR;
        } else {
            // Sentinel newsId values are checked first, so for title, ad, DFP and radio rows this
            // method never reads the video or gallery fields.
            if (allNewsList.get(position).newsId.equals("TITLE")) {
                return TITLE;
            }
            if (allNewsList.get(position).newsId.equals("ADS")) {
                return ADRECT;
            }
            if (allNewsList.get(position).newsId.equals("DFP")) {
                return DFP;
            }
            if (allNewsList.get(position).newsId.equals("RADIO")) {
                return RADIO;
            }
            if (allNewsList.get(position).newsId.equals("ADSBINNER")) {
                return ADBINNER;
            }
            // Both the youtube and the dukrs video sources map to VIDEO.
            if (allNewsList.get(position).videoObj.equals("youtube")) {
                return VIDEO;
            }
            if (allNewsList.get(position).videoObj.equals("dukrs")) {
                return VIDEO;
            }

            // More than three gallery images gives MULTIIMAGE, and three or fewer gives
            // SINGLEIMAGE; e.g. 4 images gives MULTIIMAGE and 3 gives SINGLEIMAGE.
            if (allNewsList.get(position).gallImgs.size() < 3) {
                return SINGLEIMAGE;
            } else if (allNewsList.get(position).gallImgs.size() > 3) {
                return MULTIIMAGE;
            } else {
                return SINGLEIMAGE;
            }
        }
    }

    public void notifydata(List<com.mivedex.model.weathermodel.List> lists) {
        // setData does not take the list, so this adapter hands the new list only to holders
        // created after this call.
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(AllNews topModel, String type, int possition);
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
    public void onViewDetachedFromWindow(@NonNull TopStoryViewHolder holder) {

        // The holder is told its view type before the default detach handling runs.
        holder.viewDetached(holder.getItemViewType());
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TopStoryViewHolder holder) {
        holder.viewAttached(holder.getItemViewType());
        super.onViewAttachedToWindow(holder);
    }

}
