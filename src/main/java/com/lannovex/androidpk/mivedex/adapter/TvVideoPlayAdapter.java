/*
 * Binds a list of TV videos, with ad and DFP slots mixed in, to a RecyclerView. On every bind,
 * each holder receives the shared SimpleExoPlayer and the current playback state: video id, seek
 * time and play type. The owner changes that state through setvideoid or setnotify, and both
 * rebind every row so each holder gets the new values. Each bind also checks the saved-news table
 * by mediaId and passes the result to the holder.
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

import com.activeandroid.query.Select;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.viewholder.TvVideoPlayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvVideoPlayAdapter extends RecyclerView.Adapter<TvVideoPlayViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int lastPosition = -1;
    private Context context;
    private Boolean editboolen;
    private List<TvVideomodel> tvVideomodels;
    /**
     * Playback state copied into every setData call; holders see a change only after a rebind.
     */
    private int videoid;
    /**
     * Not set by the constructor, so it stays 0 until setvideoid or setnotify runs.
     */
    private long seekitme;
    private boolean playtype;
    private SimpleExoPlayer player;
    private String channlID;
    public static int VIEWS = 2;
    public static int ADRECT = 6;
    public static int DFP = 7;
    RequestOptions requestOptions;

    public TvVideoPlayAdapter(boolean playtype,List<TvVideomodel> tvVideomodels, boolean editable,int videoid,String channlID,long seekitme, SimpleExoPlayer player,RequestOptions requestOptions, OnItemClickListener onItemClickListener) {
        this.tvVideomodels = tvVideomodels;
        this.editboolen = editable;
        this.onItemClickListener = onItemClickListener;
        this.videoid=videoid;
        this.channlID=channlID;
        this.playtype=playtype;
        this.player=player;
        this.requestOptions=requestOptions;
    }

    @Override
    public TvVideoPlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return TvVideoPlayViewHolder.getHolderInstance(parent,viewType);
    }

    @Override
    public void onBindViewHolder(TvVideoPlayViewHolder holder, int position) {
          // Starts empty, so a failed query counts as not saved.
          List<MySaveNews> myallsaveNews=new ArrayList<>();

        try {
            myallsaveNews =  new Select().
                    from(MySaveNews.class)
                    .where("mynews_id = ?", tvVideomodels.get(position).mediaId)
                    .execute();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Passes false when no MySaveNews row matches mediaId and true when one does, which is the
        // reverse of the flag order in TopStoryAdapter.
        if(myallsaveNews.size()==0) {
            holder.setData(tvVideomodels.get(position), editboolen, position,videoid,seekitme, onItemClickListener,false,playtype,player, holder.getItemViewType(),requestOptions);
        }else
        {
            Log.e("vidoe", String.valueOf(videoid));
            holder.setData(tvVideomodels.get(position), editboolen, position,videoid,seekitme, onItemClickListener,true,playtype,player, holder.getItemViewType(),requestOptions);

        }
    }

    @Override
    public int getItemCount() {
        // If size() throws, for example on a null list, the adapter reports 0 items.
        try {
        return tvVideomodels.size();
    } catch (Exception e) {
        return 0;
     }
    }

    @Override
    public int getItemViewType(int position) {

        // Logs the channelId and the position on every type lookup.
        Log.d("possss",tvVideomodels.get(position).channelId+"  "+position);
        // channelId ADS gives ADRECT (6), DFP gives DFP (7), and any other value gives VIEWS (2);
        // the result becomes the viewType passed to getHolderInstance.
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

    public interface OnItemClickListener{
        void onItemClick(TvVideomodel topModel, String type, int videoid,long seekTime,String channelId);
    }


    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * Replaces all playback state and rebinds every row. For example, after a call with video 12
     * and seek 30000, each holder's next setData receives 12 and 30000.
     */
    public void setvideoid(int videoid,long seekitme,boolean playtype,SimpleExoPlayer player){
        this.videoid=videoid;
        this.seekitme=seekitme;
        this.playtype=playtype;
        this.player=player;
        notifyDataSetChanged();
    }
    public void setnotify(long seekitme){

        // Only the seek time changes; the video id, play type and player stay as last set.
        this.seekitme=seekitme;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TvVideoPlayViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TvVideoPlayViewHolder holder) {

        super.onViewDetachedFromWindow(holder);
    }
}
