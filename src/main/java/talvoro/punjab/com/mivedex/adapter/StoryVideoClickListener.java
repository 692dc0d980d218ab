/*
 * Plays the video of the story the detail adapter is currently showing. For YouTube stories it
 * tries the standalone player, then the vnd.youtube link, then a web link. Other stories open
 * VideoViewActivity with the video URL as data and the share URL and content id as extras.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.VideoViewActivity;

class StoryVideoClickListener implements View.OnClickListener {
    final NewsDetailPagerAdapter adapter;

    StoryVideoClickListener(NewsDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // currentPosition selects the story, so it must be a valid index into newsItems at the
        // moment of the tap.
        NewsItem newsItem = this.adapter.newsItems.get(this.adapter.currentPosition);
        String videoType = newsItem.getVideoType();
        String shareUrl = newsItem.getShareUrl();
        String videoUrl = newsItem.getVideoUrl();
        String contentId = newsItem.getContentId();
        if (videoType.equals("youtube")) {
            NewsDetail newsDetail = this.adapter.activityRef.get();
            // The standalone player needs the activity itself. If the reference yields null, the
            // code goes on to the YouTube app even when the service is available.
            if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this.adapter.context).equals(YouTubeInitializationResult.SUCCESS) && newsDetail != null) {
                Intent createVideoIntent = YouTubeStandalonePlayer.createVideoIntent(newsDetail, "YOUR_YOUTUBE_API_KEY", newsItem.getYoutubeId(), 0, true, true);
                // The new-task flag lets the adapter's context, which need not be an Activity,
                // start the player.
                createVideoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.adapter.context.startActivity(createVideoIntent);
                return;
            }
            // Fall back to the YouTube app, then to the browser
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube://" + newsItem.getYoutubeId()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.adapter.context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtu.be/" + newsItem.getYoutubeId())));
                return;
            }
        }
        Intent data = new Intent(this.adapter.context, VideoViewActivity.class).setData(Uri.parse(videoUrl));
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra("shareurl", shareUrl);
        data.putExtra("contentid", contentId);
        this.adapter.context.startActivity(data);
    }
}
