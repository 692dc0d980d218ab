/*
 * Shows the images of one news item as a list, loading each image URL through a RequestManager
 * supplied by the caller. setmenu stores the news item and its position in the outer list. A tap
 * on any image reports that item, the action "open" and that outer position to the shared listener
 * type from NewsListAdapter.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.ArrayList;
import java.util.List;

public class NewsImageListAdapter extends RecyclerView.Adapter<NewsImageListAdapter.SingleViewHolder> {

    private Context context;
    /**
     * Empty until setmenu supplies the item, so a tap before that reports this blank AllNews.
     */
    private AllNews allNews = new AllNews();

    private List<String> menu;
    private NewsListAdapter.OnItemClickListener onItemClickListener;
    /**
     * Position of the news item in the outer list, not an image index. It stays 0 until setmenu
     * sets it.
     */
    private int position;
    private RequestManager with;


    public NewsImageListAdapter(RequestManager with, Context context, List<String> menu, final NewsListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.menu = menu;
        this.with = with;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Replaces the URL list by reference, together with the item and its position, then rebinds
     * every image.
     */
    public void setmenu(List<String> menu, AllNews allNews, int position) {
        this.menu = new ArrayList<>();
        this.menu = menu;
        this.allNews = allNews;
        this.position = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_image, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, final int position) {
        holder.bind(menu.get(position));
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemimage;
        private RequestOptions requestOptions;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemimage = itemView.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);

        }

        /**
         * The URL is percent-decoded before loading; for example, a%20b.jpg becomes a b.jpg. bind
         * receives no image index, and the click uses the adapter's position field, so every image
         * in the list reports the same news position.
         */
        void bind(final String menu) {
            with.setDefaultRequestOptions(requestOptions).load(Uri.decode(menu)).into(itemimage);
            itemimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(allNews, "open", position);
                    Log.d("clickc", "onClick: multi image clickc");
                }
            });
        }
    }
}
