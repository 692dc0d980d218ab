/*
 * Feeds the My City RecyclerView with news cards mixed with marker entries for air quality,
 * weather, ads and an empty state. Each position's view type comes from its AllNews entry, and
 * MyCityStoryViewHolder builds and binds the card for that type. Binding also checks the
 * saved-news table to tell the holder whether the story is saved. Weather and pollution lists are
 * held here and passed to every bind, so setnotifyweather and setnotifypol refresh all cards.
 * Attach and detach events are forwarded to the holder along with its card type.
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
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.viewholder.MyCityStoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCityStoryAdapter extends RecyclerView.Adapter<MyCityStoryViewHolder> {
    private Context context;
    FragmentTransaction transaction;
    private List<AllNews> allNewsList;
    private List<PollutionModel> pollutionModels;
    private Boolean editboolen;
    private MyCityStoryAdapter.OnItemClickListener onItemClickListener;
    private int lastPosition = -1;
    /**
     * Never assigned, so AIR is 0, which keeps it distinct from the other types, 1 to 6.
     */
    private static int AIR;
    /**
     * View type codes returned by getItemViewType and used by
     * MyCityStoryViewHolder.getHolderInstance.
     */
    public static int VIDEO = 1, SINGLEIMAGE = 2, MULTIIMAGE = 3, ADRECT = 4, WEATHER = 5, EMPTY = 6;
    public String cityname;
    List<com.mivedex.model.weathermodel.List> weatherlists;

    public MyCityStoryAdapter(List<com.mivedex.model.weathermodel.List> weatherlist1, String mcityname, List<AllNews> newsmodels,
                              List<PollutionModel> pollod,
                              String id, boolean editboolen,
                              @NonNull OnItemClickListener onItemClickListener) {
        this.allNewsList = newsmodels;
        this.pollutionModels = pollod;
        this.editboolen = editboolen;
        this.onItemClickListener = onItemClickListener;
        this.cityname = mcityname;
        this.weatherlists = weatherlist1;
    }

    public static interface OnItemClickListener {
        void onItemClick(AllNews news, String action, int position);
    }

    @Override
    public MyCityStoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        context = parent.getContext();
        // The holder receives the pollutionModels list that is current when it is created;
        // onBindViewHolder passes the latest list again on each bind.
        return MyCityStoryViewHolder.getHolderInstance(parent, viewType, pollutionModels);

    }

    @Override
    public void onBindViewHolder(final MyCityStoryViewHolder holder, final int position) {
        List<MySaveNews> list = new ArrayList<>();
        try {
            // Looks up saved rows for this story's newsId with ActiveAndroid. If the query throws,
            // the empty list stands and the story counts as unsaved.
            list = new Select()
                    .from(MySaveNews.class)
                    .where("mynews_id = ?", allNewsList.get(position).newsId)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The boolean tells the holder whether the story is absent from the saved table: true when
        // no row matched, false otherwise.
        if (list.size() == 0) {
            holder.setData(weatherlists, allNewsList.get(position), editboolen, position, onItemClickListener, true, holder.getItemViewType(), cityname, pollutionModels);
        } else {
            holder.setData(weatherlists, allNewsList.get(position), editboolen, position, onItemClickListener, false, holder.getItemViewType(), cityname, pollutionModels);
        }

    }

    @Override
    public int getItemCount() {
        return allNewsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Marker ids are checked before any media field, so AIR, WEATHER, ADS and EMPTY entries
        // need no video or gallery data. Regular entries need a non-null videoObj and gallImgs.
        // For example, videoObj "none" with 5 images gives MULTIIMAGE, and with 2 images gives
        // SINGLEIMAGE.
        if (allNewsList.get(position).newsId.equals("AIR")) {
            return AIR;
        } else if (allNewsList.get(position).newsId.equals("WEATHER")) {
            return WEATHER;
        } else if (allNewsList.get(position).newsId.equals("ADS")) {
            return ADRECT;
        } else if (allNewsList.get(position).newsId.equals("EMPTY")) {
            return EMPTY;
        } else if (allNewsList.get(position).videoObj.equals("youtube")) {
            return VIDEO;
        } else if (allNewsList.get(position).videoObj.equals("dukrs")) {
            return VIDEO;
        } else if (allNewsList.get(position).gallImgs.size() < 3) {
            return SINGLEIMAGE;
        } else if (allNewsList.get(position).gallImgs.size() > 3) {
            return MULTIIMAGE;
        } else {
            // Exactly 3 images also give SINGLEIMAGE.
            return SINGLEIMAGE;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyCityStoryViewHolder holder) {
        // Passing the view type lets the holder react per card kind when it leaves or re-enters
        // the window.
        super.onViewDetachedFromWindow(holder);

        int cardtype = holder.getItemViewType();
        holder.viewDetached(cardtype);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyCityStoryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int cardtype = holder.getItemViewType();
        holder.viewAttached(cardtype);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public void setnotify() {
        notifyDataSetChanged();
    }

    public void setnotifypol(List<PollutionModel> pollution) {
        // Replacing the list and rebinding everything makes each card receive the new pollution
        // data on its next bind.
        this.pollutionModels = pollution;
        notifyDataSetChanged();
    }

    public void setnotifyweather(List<com.mivedex.model.weathermodel.List> weatherlistss) {
        this.weatherlists = weatherlistss;
        notifyDataSetChanged();
    }
}
