package talvoro.punjab.com.mivedex.tasks;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * Reads a further headline page and appends its stories to the first section; the list asks for
 * the next one when it is scrolled to its end.
 */
public class FirstNewsParseTask extends AsyncTask<InputStream, Void, NewsFeedResult> {
    private final HomeFragment fragment;

    public FirstNewsParseTask(HomeFragment fragment) {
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
        if (feed != null && fragment.isAdded()) {
            fragment.appendNews(feed.getPage(), feed.getNews());
            HomeFragment.isNewsReloading = false;
            fragment.refreshCollection();
        }
    }
}
