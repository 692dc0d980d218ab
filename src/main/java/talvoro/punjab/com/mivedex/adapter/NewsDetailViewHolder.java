package talvoro.punjab.com.mivedex.adapter;

import talvoro.punjab.com.mivedex.model.NewsItem1;

/**
 * A story page's video link: the story and where its video is.
 */
class NewsDetailViewHolder {
    NewsDetailPagerAdapter adapter;
    NewsItem1 newsItem;
    String videoType;
    String videoUrl;
    String shareUrl;
    String contentId;
}
