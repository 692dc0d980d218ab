/*
 * Binds a mixed list to rows inflated from the newsitem layout. A ShareableItem row shows just its
 * title and has no click. Every other item is treated as a PlaylistVideo: ads get a blank row, and
 * other videos get a title, a Glide thumbnail and a click that plays their id. clear empties the
 * list without notifying the view, so reset is needed afterwards to redraw.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.mivedex.R;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.model.ShareableItem;
import talvoro.punjab.com.mivedex.model.VideoPlaylist;

/**
 * A list of videos: a playlist's (tapping one cues it in the player, or opens it in the YouTube
 * app while there is no player; an ad item is an empty ad slot) or a category's.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    private final Context context;
    /**
     * The items are copied into this list, so later changes to the caller's list do not show here.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Null when built through the three-argument constructor, and then clicks open the standalone
     * YouTube player instead of cueing.
     */
    private final YouTubePlayer player;

    public VideoAdapter(Context context, List<?> items, YouTubePlayer player, VideoPlaylist.PlaylistVideo first) {
        this.context = context;
        this.items.addAll(items);
        this.player = player;
    }

    public VideoAdapter(Context context, List<?> items, RecyclerView list) {
        this(context, items, null, null);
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.newsitem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        // Drops any listener left on a recycled row, so ShareableItem and ad rows never keep a
        // previous video's click.
        holder.itemView.setOnClickListener(null);
        if (item instanceof ShareableItem) {
            holder.title.setText(((ShareableItem) item).getTitle());
        } else if (((VideoPlaylist.PlaylistVideo) item).isAd()) {
            // The title and image are blanked so a recycled row does not keep the last video's
            // content.
            holder.title.setText("");
            holder.image.setImageDrawable(null);
        } else {
            VideoPlaylist.Snippet snippet = ((VideoPlaylist.PlaylistVideo) item).getSnippet();
            // The id is read at bind time and captured by the listener, so a tap plays the video
            // bound to that row.
            final String videoId = snippet.getResourceId().getVideoId();
            holder.title.setText(snippet.getTitle());
            Glide.with(context).load(snippet.getThumbnailUrl()).placeholder(R.drawable.dummy).centerCrop()
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.cueVideo(videoId);
                    } else {
                        // The context must be an Activity, or the cast throws. Playback starts at
                        // 0 ms, with autoplay and lightbox mode on.
                        context.startActivity(YouTubeStandalonePlayer.createVideoIntent((Activity) context,
                                "YOUR_YOUTUBE_API_KEY", videoId, 0, true, true));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public void reset() {
        notifyDataSetChanged();
    }
}
