/*
 * Parses a category XML stream on a background thread with RssCategoryHandler, caches the parsed
 * list as JSON in preferences, and hands the list to the home fragment on the main thread.
 * doInBackground does the parsing and caching; onPostExecute delivers the list only when parsing
 * succeeded and the fragment is still attached.
 */
package talvoro.punjab.com.mivedex.tasks;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.parser.RssCategoryHandler;
import talvoro.punjab.com.mivedex.ui.HomeFragment;
import talvoro.punjab.com.mivedex.utils.AdConfig;

/**
 * Reads the categories of the home screen's rows, caches them, and starts loading the rows.
 */
public class CategoryLoadTask extends AsyncTask<InputStream, Void, ArrayList<Category>> {
    private final HomeFragment fragment;

    public CategoryLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<Category> doInBackground(InputStream... streams) {
        RssCategoryHandler handler = new RssCategoryHandler();
        try {
            // Only the first stream is read. A parse failure returns null, so nothing is delivered
            // and the cache keeps its previous value.
            SAXParserFactory.newInstance().newSAXParser().parse(streams[0], handler);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // getActivity is null once the fragment is detached. The cache write, which also stamps
        // the fetch time, is skipped then, but the list is still returned.
        if (fragment.getActivity() != null) {
            AdConfig.saveFetchedCategories(fragment.getActivity(), new Gson().toJson(handler.getCategories()));
        }
        return handler.getCategories();
    }

    @Override
    protected void onPostExecute(ArrayList<Category> categories) {
        if (categories != null && fragment.isAdded()) {
            fragment.setCategories(categories);
        }
    }
}
