package talvoro.punjab.com.mivedex.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;

/**
 * Reads the stories of a fetched feed (a notification's story) in the background; null when the
 * feed can't be read.
 */
public class NewsListLoader extends AsyncTaskLoader<ArrayList<NewsItem>> {
    private final InputStream stream;

    public NewsListLoader(Context context, InputStream stream) throws java.io.IOException {
        super(context);
        this.stream = stream;
    }

    @Override
    public ArrayList<NewsItem> loadInBackground() {
        NewsFeedResult feed = new NewsFeedResult();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(stream, feed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return feed.getNewsItems();
    }
}
