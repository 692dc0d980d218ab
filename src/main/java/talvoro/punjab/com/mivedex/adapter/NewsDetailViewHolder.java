package talvoro.punjab.com.mivedex.adapter;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * A story page's video link: the story and where its video is.
 */
class NewsDetailViewHolder {
    NewsDetailPagerAdapter adapter;
    NewsItem newsItem;
    String videoType;
    String videoUrl;
    String shareUrl;
    String contentId;
}
