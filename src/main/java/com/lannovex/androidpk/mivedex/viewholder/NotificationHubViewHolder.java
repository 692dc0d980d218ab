/*
 * Binds one notification-hub list row to a NotificationhubModel through data binding.
 * getHolderInstance picks a layout from the adapter's view type and inflates its binding. setData
 * then branches on which binding class it holds, so the layout chosen when the holder was built
 * decides what gets filled in. Heading rows show only newsId. Story and video rows show the
 * headline, the time and a Glide image, with request_img as both placeholder and error image, and
 * pass taps to the listener along with their position.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.NotificationHubAdapter;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowTitleBinding;
import com.lannovex.androidpk.mivedex.databinding.NotificationhubRowVideoItemBinding;
import com.lannovex.androidpk.mivedex.model.NotificationhubModel;

/**
 * A row of the notification hub: a heading (TITLE), a story (DATA) or a video (VIDEO). Tapping a
 * story or video reports "SHOW" to the adapter's listener.
 */
public class NotificationHubViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed loosely on purpose: setData tells the row kinds apart by the concrete binding class,
     * not by the viewType it is handed.
     */
    private final ViewDataBinding binding;

    public NotificationHubViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static NotificationHubViewHolder getHolderInstance(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Any view type other than TITLE or VIDEO falls back to the story row layout.
        int layout = viewType == NotificationHubAdapter.TITLE ? R.layout.notificationhub_row_title
                : viewType == NotificationHubAdapter.VIDEO ? R.layout.notificationhub_row_video_item : R.layout.notificationhub_row_item;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new NotificationHubViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false));
    }

    public void setData(final NotificationhubModel item, Boolean editable, final int position,
                        final NotificationHubAdapter.OnItemClickListener listener, int viewType) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.request_img).error(R.drawable.request_img);
        // The branch is chosen by the binding's class, so the editable and viewType arguments do
        // not affect what is shown.
        if (binding instanceof NotificationhubRowTitleBinding) {
            ((NotificationhubRowTitleBinding) binding).subType.setText(item.newsId);
            // Returning here means heading rows never get a click listener.
            return;
        } else if (binding instanceof NotificationhubRowVideoItemBinding) {
            NotificationhubRowVideoItemBinding row = (NotificationhubRowVideoItemBinding) binding;
            row.txtHeadline.setText(item.headline);
            row.txtTime.setText(item.crtdDate);
            Glide.with(itemView.getContext()).setDefaultRequestOptions(options).load(item.url).into(row.videoImg);
        } else {
            NotificationhubRowItemBinding row = (NotificationhubRowItemBinding) binding;
            row.txtHeadline.setText(item.headline);
            row.txtTime.setText(item.crtdDate);
            Glide.with(itemView.getContext()).setDefaultRequestOptions(options).load(item.url).into(row.imgSingle);
        }
        // A new listener is set on each bind, so a tap reports the item and position captured at
        // the latest bind.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item, "SHOW", position);
            }
        });
    }
}
