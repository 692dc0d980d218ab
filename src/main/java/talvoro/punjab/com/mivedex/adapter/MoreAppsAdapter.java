/*
 * Feeds a RecyclerView with AppItem cards built from talvoro_row_item: the name goes in the title
 * view and Glide loads the icon into the newsimg view. Each bind attaches a fresh click listener
 * that captures that bind's AppItem, so a reused holder opens the app it currently shows. A tap
 * starts an ACTION_VIEW intent on the item's link, and the system chooses the handler.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.model.AppItem;

/**
 * The "More Apps" row: icon and name; tapping one opens its store link.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    private final Context context;
    private final List<AppItem> apps;

    public MoreAppsAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Finds the two views once per inflated row, so binding does not search the layout again.
     */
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.talvoro_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        holder.title.setText(app.getName());
        // The dummy drawable shows until the icon loads.
        Glide.with(context).load(app.getIcon()).placeholder(R.drawable.dummy).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle the parsed link, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return apps == null ? 0 : apps.size();
    }
}
