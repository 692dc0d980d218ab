/*
 * Displays notification hub entries in a RecyclerView with three row kinds chosen per item: a
 * title row, a video row, or a plain data row. getItemViewType picks the kind,
 * NotificationHubViewHolder builds a matching holder from it, and onBindViewHolder passes the
 * item, edit flag, position, listener and view type to the holder. Every row gets the same edit
 * flag and click listener.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.NotificationhubModel;
import com.lannovex.androidpk.mivedex.viewholder.NotificationHubViewHolder;

import java.util.List;

public class NotificationHubAdapter extends RecyclerView.Adapter<NotificationHubViewHolder> {

    private List<NotificationhubModel> notificationhubModelList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private Boolean editboolen;

    /**
     * Not assigned or read by the shown methods.
     */
    FragmentTransaction transaction;
    private int lastPosition = -1;


    public NotificationHubAdapter(List<NotificationhubModel> notificationhubModelList, boolean editable,OnItemClickListener onItemClickListener) {
        this.notificationhubModelList = notificationhubModelList;
        // Fixed at construction and passed to every row on bind.
        this.editboolen=editable;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public NotificationHubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for loading animations; the constructor has no Context to store.
        context = parent.getContext();
        // The viewType from getItemViewType decides which holder layout is built.
        return NotificationHubViewHolder.getHolderInstance(parent,viewType);
    }

    @Override
    public void onBindViewHolder(NotificationHubViewHolder holder, int position) {
        // Passing the holder's own type lets setData fill the fields that match the layout created
        // for it.
        holder. setData(notificationhubModelList.get(position),editboolen,position,onItemClickListener,holder.getItemViewType());
    }

    @Override
    public int getItemCount() {
        return notificationhubModelList.size();
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * These codes are returned by getItemViewType and handed on to NotificationHubViewHolder, so
     * they must stay distinct.
     */
    public static  int TITLE= 1;
    public static  int DATA= 2;
    public static  int VIDEO= 3;


    @Override
    public int getItemViewType(int position) {
        // The view type is chosen from the list item at this position
        if (notificationhubModelList.get(position).url.equals("-1")){
            // The url check runs first, so an item whose url is "-1" is a TITLE even when its
            // video_obj is "youtube".
            return TITLE;
        }
        else if (notificationhubModelList.get(position).video_obj != null && notificationhubModelList.get(position).video_obj.equals("youtube")){
            // A null video_obj skips both video checks and falls through to DATA.
            return VIDEO;
        }
        else if (notificationhubModelList.get(position).video_obj != null && notificationhubModelList.get(position).video_obj.equals("dukrs")){
            // Both "youtube" and "dukrs" use the same VIDEO layout.
            return VIDEO;
        }

        else {
            return DATA;
        }


    }

    public interface OnItemClickListener {
        /**
         * action says which control on the row was used; position is the row's adapter index.
         */
        void onItemClick(NotificationhubModel item, String action,int position);
    }

}
