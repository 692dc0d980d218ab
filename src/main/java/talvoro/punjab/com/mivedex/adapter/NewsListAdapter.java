package talvoro.punjab.com.mivedex.adapter;

import java.util.List;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * A list of stories whose rows open the story screen.
 */
class NewsListAdapter {
    List<NewsItem> newsItems;
}
