/*
 * Parses the first headline page into a NewsFeedResult in the background. On the main thread it
 * either seeds the fragment's first section with the page's stories, id and name, or falls back to
 * loadLocalData when parsing failed. Nothing happens once the fragment is detached.
 */
package talvoro.punjab.com.mivedex.tasks;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * Reads the home screen's first headline page and makes it the first section, which then asks
 * for the next page.
 */
public class NewsPageParseTask extends AsyncTask<InputStream, Void, NewsFeedResult> {
    private final HomeFragment fragment;

    public NewsPageParseTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected NewsFeedResult doInBackground(InputStream... streams) {
        NewsFeedResult feed = new NewsFeedResult();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(streams[0], feed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return feed;
    }

    @Override
    protected void onPostExecute(NewsFeedResult feed) {
        if (!fragment.isAdded()) {
            return;
        }
        if (feed == null) {
            // A failed parse skips the headline section entirely and goes straight to the
            // local-data path.
            fragment.loadLocalData();
            return;
        }
        // Called in this order: the section's stories, id and name first, then the total page
        // count used for fetching further pages.
        fragment.initialMukhyakhabrenCallback(feed.getNews(), feed.getId(), feed.getName());
        fragment.secondMukhyaKhabrenCallback(feed.getTotalPages());
    }
}
