/*
 * Parses a two-level menu XML into MenuEntry objects in the background, stores them through
 * DataStore, and then asks HomeActivity to build its drawer on the main thread. The parser depends
 * on element order: each category joins the menu element opened most recently before it. Saving
 * happens on the background thread and only for a non-empty result. onPostExecute ignores its
 * argument and relies on populateMenu.
 */
package talvoro.punjab.com.mivedex.tasks;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.database.DataStore;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.SubMenuItem;
import talvoro.punjab.com.mivedex.ui.HomeActivity;

/**
 * Reads the drawer's menu (menu elements with a title attribute, holding category elements with
 * id and title attributes), stores it in the DataStore, and builds the drawer from it when the
 * drawer is still empty.
 */
public class NewsFetchTask extends AsyncTask<InputStream, Void, ArrayList<MenuEntry>> {
    private final HomeActivity activity;
    private final DataStore dataStore;

    public NewsFetchTask(HomeActivity activity, DataStore dataStore) {
        this.activity = activity;
        this.dataStore = dataStore;
    }

    @Override
    protected ArrayList<MenuEntry> doInBackground(InputStream... streams) {
        final ArrayList<MenuEntry> entries = new ArrayList<>();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(streams[0], new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Every menu start tag opens a new entry, and the categories that follow
                    // attach to it until the next menu tag.
                    if (qName.equals("menu")) {
                        MenuEntry entry = new MenuEntry();
                        entry.setTitle(attributes.getValue("title"));
                        entries.add(entry);
                    } else if (qName.equals("category") && !entries.isEmpty()) {
                        entries.get(entries.size() - 1).getSubItems()
                                .add(new SubMenuItem(attributes.getValue("id"), attributes.getValue("title")));
                    }
                }
            });
            // An empty parse leaves whatever DataStore already holds untouched.
            if (!entries.isEmpty()) {
                dataStore.saveMenuEntries(entries);
            }
        } catch (Exception e) {
            // A parse error skips the save even when some entries were already built, but those
            // partial entries are still returned.
            e.printStackTrace();
        }
        return entries;
    }

    @Override
    protected void onPostExecute(ArrayList<MenuEntry> entries) {
        // Builds the drawer only while it has no entries, so a drawer that already has entries is
        // left as it is.
        if (!activity.isFinishing() && activity.getMenuEntries().isEmpty()) {
            activity.populateMenu();
        }
    }
}
