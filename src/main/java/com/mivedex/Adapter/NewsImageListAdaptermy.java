/*
 * Shows the images of one MyNewss item in a list. The item, its outer position and the
 * RequestManager are all fixed at construction, since no setter exists. Each image string has its
 * spaces removed, is percent-decoded and is loaded with placeholder options. Tapping any image
 * sends the item, "open" and the outer position to the MyNewsListAdapter listener.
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
import com.mivedex.model.topstoriesmodel.MyNewss;

import java.util.List;

public class NewsImageListAdaptermy extends RecyclerView.Adapter<NewsImageListAdaptermy.SingleViewHolder> {

    private Context context;

    private List<String> menu;
    private MyNewsListAdapter.OnItemClickListener onItemClickListener;
    private MyNewss allNews = new MyNewss();
    /**
     * Outer list position of the item. Every image tap reports this value instead of the image's
     * own index.
     */
    private int position;
    private RequestManager with;

    public NewsImageListAdaptermy(RequestManager with, MyNewss allNewss, int position, Context context, List<String> menu, final MyNewsListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.menu = menu;
        this.with = with;
        this.onItemClickListener = onItemClickListener;
        this.allNews = allNewss;
        this.position = position;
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
            // The placeholder shows while the image loads and stays if the load fails.
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);

        }

        void bind(final String menu) {
            Log.d("kkkk", "bind: " + Uri.decode(menu) + "  " + menu);
            // Literal spaces are stripped before decoding, so encoded spaces survive. For example,
            // "a b%20c.jpg" becomes "ab%20c.jpg", which then decodes to "ab c.jpg".
            with.setDefaultRequestOptions(requestOptions).load(Uri.decode(menu.replace(" ", ""))).into(itemimage);

            itemimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemClick(allNews, "open", position);

                }
            });
        }
    }
}
