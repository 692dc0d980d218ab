/*
 * Builds each story page on demand. NewsDetailView inflates the layout, then this adapter fills in
 * the title, formatted date, HTML body and header image, and attaches click listeners that hold
 * this adapter. Those listeners reach back through the adapter's context and weak activity
 * reference to move the pager or to open images and video. Pages are keyed by their own view and
 * removed from the container when the pager drops them.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivedex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import talvoro.punjab.com.mivedex.CustomViews.NewsDetailView;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.utils.ActivityHelper;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * The story screen's pages, one story each: image (opens the story's images), title, date, text,
 * a video link when the story has a video, the next story as related, and a link to move on.
 */
public class NewsDetailPagerAdapter extends PagerAdapter {
    final Context context;
    final ArrayList<NewsItem> newsItems;
    /**
     * Listeners read the activity through this reference and skip their action once it has been
     * cleared.
     */
    final WeakReference<NewsDetail> activityRef;
    /**
     * The page on screen, kept by the story screen as the user swipes.
     */
    public int currentPosition;

    public NewsDetailPagerAdapter(NewsDetail activity, ArrayList<NewsItem> newsItems) {
        this.context = activity;
        this.newsItems = newsItems;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsItem item = newsItems.get(position);
        // NewsDetailView gets no reused view here, so every call inflates a new page.
        View page = new NewsDetailView(context, LayoutInflater.from(context)).setupNewsItemView(null, container, item);
        TextView title = (TextView) page.findViewById(R.id.title);
        TextView desc = (TextView) page.findViewById(R.id.desc);
        title.setText(item.getTitle());
        ((TextView) page.findViewById(R.id.tv_published)).setText(ActivityHelper.formatDate(item.getPubDate()));
        // The mode-flag form of Html.fromHtml is used from Android N (API 24), where the
        // one-argument form is deprecated. String.valueOf turns a null description into the text
        // "null" instead of throwing.
        desc.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(String.valueOf(item.getDescription()), Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(String.valueOf(item.getDescription())));
        FontApplier.apply(page);
        ImageView image = (ImageView) page.findViewById(R.id.newsimg);
        // The integer is concatenated onto the URL string, so a URL ending in "a/" becomes
        // "a/600".
        Glide.with(context).load(item.getImageUrl() + 600).placeholder(R.drawable.dummy).into(image);
        image.setTag(0);
        image.setOnClickListener(new StoryImageClickListener(this));
        View video = page.findViewById(R.id.play);
        // A null or empty video type hides the play button; any other value, not only "youtube",
        // shows it.
        boolean hasVideo = item.getVideoType() != null && !item.getVideoType().isEmpty();
        video.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is gone, where it cannot be tapped.
        video.setOnClickListener(new StoryVideoClickListener(this));
        page.findViewById(R.id.next).setOnClickListener(new NextStoryClickListener(this));
        TextView related = (TextView) page.findViewById(R.id.related);
        // Wraps around: with 5 stories, page 4 relates to page 0, and a single story relates to
        // itself.
        int next = (position + 1) % newsItems.size();
        related.setText(newsItems.get(next).getTitle());
        related.setTag(next);
        ActivityHelper.bindRelated(context, related, page.findViewById(R.id.more), newsItems);
        // The page must be in the container before it is returned as its key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
