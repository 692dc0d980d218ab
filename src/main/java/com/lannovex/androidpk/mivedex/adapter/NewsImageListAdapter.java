/*
 * Shows a list of image URLs as a RecyclerView of 200 by 200 thumbnails loaded by Glide, each
 * caching to disk and sharing one placeholder and error drawable. Tapping any thumbnail calls the
 * shared listener with a null item and the action "click". The context is captured when holders
 * are created and later used for Glide in onBindViewHolder.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.List;

public class NewsImageListAdapter extends  RecyclerView.Adapter<NewsImageListAdapter.ViewHolder> {

    private List<String> imagelist;
    private Context context;
    private NewsImageListAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * This adapter always passes null for allNews, so implementers must not rely on it here.
         */
        void onItemClick(AllNews allNews, String action);
    }
    public NewsImageListAdapter(List<String> alljustinData,NewsImageListAdapter.OnItemClickListener onItemClickListener) {
        this.imagelist = alljustinData;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NewsImageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for Glide in onBindViewHolder; creation always comes before binding.
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lannovex_news_item_image, parent, false);


        NewsImageListAdapter.ViewHolder viewHolder = new NewsImageListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsImageListAdapter.ViewHolder holder, final int position) {


        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.request_img);
        options.error(R.drawable.request_img);
        // Decodes at a fixed 200 by 200 size instead of the full image, keeping thumbnail memory
        // small.
        options.override(200, 200);
        // Caches the fetched original and the 200 by 200 result on disk, so scrolling back reuses
        // them.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);





        String imageurl = imagelist.get(position).toString();


        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(imageurl)
                .into(holder.image);


        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The listener gets neither the URL nor the position, so it cannot tell from these
                // arguments which thumbnail was tapped.
                onItemClickListener.onItemClick(null,"click");

            }
        });

    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            super(view);


            // Looks up the single ImageView that onBindViewHolder fills and makes clickable.
            image = view.findViewById(R.id.imageView);


        }
    }
}
