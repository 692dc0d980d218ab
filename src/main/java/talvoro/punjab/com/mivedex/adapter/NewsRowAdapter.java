/*
 * Binds each NewsItem to a talvoro_row_item card: the title with the app font, and a thumbnail
 * that Glide loads and center-crops into the newsimg view. Holders cache the two views once per
 * inflated row, and binding only resets their contents. No click handling is set here.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * A home screen row of stories, side by side: thumbnail and title.
 */
public class NewsRowAdapter extends RecyclerView.Adapter<NewsRowAdapter.Holder> {
    private final Context context;
    private final List<NewsItem> items;

    public NewsRowAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.newsimg);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the card's layout params come from the
        // RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.talvoro_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NewsItem item = items.get(position);
        holder.title.setText(item.getTitle());
        FontApplier.apply(holder.title);
        // The integer is concatenated onto the thumbnail URL as text, so "t/" becomes "t/300". The
        // dummy drawable shows until the thumbnail loads.
        Glide.with(context).load(item.getOptimizeThumbnail() + 300).placeholder(R.drawable.dummy).centerCrop()
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }
}
