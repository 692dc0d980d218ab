/*
 * Shows at most five news items as rows, each with a headline and an image loaded by Glide. Taps
 * are reported through OnItemClickListener with the action "open" and the row position.
 * setpostitem replaces the list and redraws every row, and all rows share one layout and one view
 * type.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.List;

public class RelatedListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int news_Type = 1;
    private final OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Holders read this list when binding, and it may hold more items than are ever shown.
     */
    private List<AllNews> recArrayList;

    public RelatedListAdapter(Context context, List<AllNews> recArrayList, OnItemClickListener onItemClick) {
        this.context = context;
        this.recArrayList = recArrayList;
        this.onItemClickListener = onItemClick;
    }

    public void setpostitem(List<AllNews> recArrayList) {
        this.recArrayList = recArrayList;
        // This rebinds all visible rows after the list reference is swapped.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType always returns news_Type.
        final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_video, parent, false);
        return new VideoViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);
    }


    @Override
    public int getItemCount() {
        // The count is capped at five. For example, 12 items show only the first five and 3 items
        // show three, so indexes above 4 are never bound.
        return Math.min(recArrayList.size(), 5);
    }

    @Override
    public int getItemViewType(int position) {
        return news_Type;
    }

    public interface OnItemClickListener {
        void onItemClick(AllNews ImageTemplate, String action, int i);
    }

    class VideoViewHolder extends BaseViewHolder {
        private final ImageView itemimage;
        private final TextView titletxt;
        private final LinearLayout itemclk;
        private final RequestOptions requestOptions;

        VideoViewHolder(View itemView) {
            super(itemView);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            itemclk = itemView.findViewById(R.id._item);
            // These options are built once per holder so the placeholder appears both while
            // loading and on a failed load.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
        }

        @Override
        public void onBind(int position) {
            final AllNews ImageTemplate = recArrayList.get(position);
            titletxt.setText(ImageTemplate.getHeadLine());
            // The options become this request manager's defaults before load, so they apply to the
            // image request that follows.
            Glide.with(context).setDefaultRequestOptions(requestOptions)
                    .load(ImageTemplate.getImgname())
                    .into(itemimage);
            Log.d("dfsdfsds", "onBind: " + ImageTemplate.getImgname());
            // The listener is reset on each bind, so a recycled row reports its current item and
            // position.
            itemclk.setOnClickListener(v -> {
                onItemClickListener.onItemClick(ImageTemplate, "open", position);
            });
        }

        @Override
        protected void clear() {

        }

    }

}
