/*
 * Binds a list of TV video items to rows inflated from layout_media_list_item, each wrapped in a
 * PlayerViewHolder. On every bind, the adapter first looks up stored MyNewss rows whose news_id
 * equals the item's mediaId and sets the item's saved flag. It then passes the item, the Glide
 * request manager, the click listener, the position and the activity to the holder.
 */
package com.mivedex.ui.activity.tvvideo;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.bumptech.glide.RequestManager;
import com.mivedex.R;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.mivedex.model.topstoriesmodel.MyNewss;

import java.util.ArrayList;
import java.util.List;

public class MediaRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list by reference, so saved flags written here change
     * the caller's objects too.
     */
    private ArrayList<TvVideomodel> mediaObjects;
    private TvVideoActivity tvVideoActivity;
    private RequestManager requestManager;
    private OnItemClickListener onItemClickListener;

    public MediaRecyclerAdapter(TvVideoActivity tvVideoActivity, ArrayList<TvVideomodel> mediaObjects, RequestManager requestManager, OnItemClickListener onItemClickListener) {
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.onItemClickListener = onItemClickListener;
        this.tvVideoActivity = tvVideoActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PlayerViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_media_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This runs before onBind so the holder reads a saved flag that matches the current
        // database state.
        savetextcolor(position);
        ((PlayerViewHolder) holder).onBind(mediaObjects.get(position), requestManager, onItemClickListener, position, tvVideoActivity);

    }

    // Marks the item as saved when a stored news entry with the same id exists
    public void savetextcolor(int clickposition) {
        // The query runs on every bind. For example, one matching row gives a size of 1, so the
        // item is marked saved.
        @SuppressLint("StaticFieldLeak") List<MyNewss> list = new Select().from(MyNewss.class).where("news_id = ?", mediaObjects.get(clickposition).mediaId).execute();
        if (list.size() == 0) {
            mediaObjects.get(clickposition).setSaved(false);
        } else {
            mediaObjects.get(clickposition).setSaved(true);
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this call throws.
        return mediaObjects.size();
    }

    public interface OnItemClickListener {
        void onItemClick(TvVideomodel mediaObject, int position, String click);
    }
}
