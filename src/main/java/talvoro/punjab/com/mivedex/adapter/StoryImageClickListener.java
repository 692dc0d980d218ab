/*
 * Opens the full-screen image pager for the story the detail adapter is currently showing,
 * starting at the tapped image. A story with several content images passes that list; any other
 * story gets a one-element list built from its main image URL.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.ContentImage;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.ui.ImageViewPagerActivity;

class StoryImageClickListener implements View.OnClickListener {
    final NewsDetailPagerAdapter adapter;

    StoryImageClickListener(NewsDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // The tapped view's tag must hold an Integer index, and a missing or non-Integer tag
        // throws.
        int imageIndex = ((Integer) view.getTag()).intValue();
        NewsItem newsItem = this.adapter.newsItems.get(this.adapter.currentPosition);
        ArrayList images = newsItem.getContentImages();
        if (images.size() > 1) {
            Intent intent = new Intent(this.adapter.context, ImageViewPagerActivity.class);
            // The new-task flag lets the adapter's context start the activity even when that
            // context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "news");
            intent.putParcelableArrayListExtra("allurls", images);
            intent.putExtra("pos", imageIndex);
            intent.putExtra("contentid", newsItem.getContentId());
            this.adapter.context.startActivity(intent);
            return;
        }
        // Only one image: wrap the main image URL in a single-item list
        String imageUrl = newsItem.getImageUrl();
        // This path also covers stories with exactly one or zero content images. pos is still the
        // tag value, so a tag of 0 points at the single item.
        ArrayList arrayList = new ArrayList(1);
        ContentImage contentImage = new ContentImage();
        contentImage.setUrl(imageUrl);
        arrayList.add(contentImage);
        Intent intent2 = new Intent(this.adapter.context, ImageViewPagerActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra("type", "news");
        intent2.putParcelableArrayListExtra("allurls", arrayList);
        intent2.putExtra("pos", imageIndex);
        intent2.putExtra("contentid", newsItem.getContentId());
        this.adapter.context.startActivity(intent2);
    }
}
