/*
 * Parses an XML stream of app elements into AppItem objects in the background. It then gives the
 * list to the home fragment and refreshes the fragment's collection. A parse error does not
 * discard the result: the apps read before the error are kept.
 */
package talvoro.punjab.com.mivedex.tasks;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.model.AppItem;
import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * Reads the apps of the "More Apps" row (app elements with name, icon and link attributes).
 */
public class MoreAppsParseTask extends AsyncTask<InputStream, Void, ArrayList<AppItem>> {
    private final HomeFragment fragment;

    public MoreAppsParseTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<AppItem> doInBackground(InputStream... streams) {
        final ArrayList<AppItem> apps = new ArrayList<>();
        try {
            // The anonymous handler adds to apps as each start tag arrives, so the list keeps
            // document order. Element names are matched on qName exactly.
            SAXParserFactory.newInstance().newSAXParser().parse(streams[0], new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    if (qName.equals("app")) {
                        // A missing attribute gives null for that field of the AppItem.
                        apps.add(new AppItem(attributes.getValue("name"), attributes.getValue("icon"),
                                attributes.getValue("link")));
                    }
                }
            });
        } catch (Exception e) {
            // The exception is only logged. The partial, possibly empty, list is still returned
            // and delivered.
            e.printStackTrace();
        }
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList<AppItem> apps) {
        // Delivered even when empty, so setMoreApps can receive an empty list.
        if (fragment.isAdded()) {
            fragment.setMoreApps(apps);
            fragment.refreshCollection();
        }
    }
}
