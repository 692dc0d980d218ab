/*
 * Plays the holder's video when it is tapped. YouTube videos try the standalone player first, when
 * the YouTube service reports success, then a vnd.youtube link, then a web link. Any other type
 * opens VideoViewActivity with the holder's video URL as data and its share URL and content id as
 * extras.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import talvoro.punjab.com.mivedex.ui.VideoViewActivity;

class HolderVideoClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;

    HolderVideoClickListener(NewsDetailViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        // Any videoType other than exactly "youtube", including a different letter case, takes the
        // in-app player path; a null videoType throws here.
        if (this.holder.videoType.equals("youtube")) {
            if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this.holder.adapter.context).equals(YouTubeInitializationResult.SUCCESS)) {
                // Starts at 0 ms with autoplay and lightbox mode on, and the context must be an
                // Activity for the cast.
                this.holder.adapter.context.startActivity(YouTubeStandalonePlayer.createVideoIntent((Activity) this.holder.adapter.context, "YOUR_YOUTUBE_API_KEY", this.holder.newsItem.getYoutubeId(), 0, true, true));
                return;
            }
            // Fall back to the YouTube app, then to the browser
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube://" + this.holder.newsItem.getYoutubeId()));
            try {
                this.holder.adapter.context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                this.holder.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtu.be/" + this.holder.newsItem.getYoutubeId())));
                return;
            }
        }
        Intent data = new Intent(this.holder.adapter.context, VideoViewActivity.class).setData(Uri.parse(this.holder.videoUrl));
        data.putExtra("shareurl", this.holder.shareUrl);
        data.putExtra("contentid", this.holder.contentId);
        this.holder.adapter.context.startActivity(data);
    }
}
