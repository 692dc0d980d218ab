/*
 * Replaces the stored news items for one id on the IntentService worker thread: it deletes the
 * rows for the id taken from the intent, then inserts each parcelled item tagged with that id as
 * its source.
 */
package talvoro.punjab.com.mivedex.background;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.database.DataStore;
import talvoro.punjab.com.mivedex.model.NewsItem;

public class DataSaverService extends IntentService {

    public static final String SERVICE_NAME = "DataSaverService";
    DataStore newsDatabase;
    ArrayList<NewsItem> newsItems = new ArrayList<>();
    String articleId = "";

    public DataSaverService() {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If reading the extras throws, the field defaults are used: an empty list and an empty
        // id.
        try {
            newsItems = intent.getParcelableArrayListExtra("allnewsitems");
            articleId = intent.getStringExtra("id");
        } catch (Exception e) {
            // unreadable extras leave the defaults in place
        }
        newsDatabase = new DataStore(this);
        try {
            newsDatabase.open();
            // Deleting before inserting means a repeated request for the same id leaves only the
            // latest items, not duplicates.
            newsDatabase.deleteItems(articleId);
            for (int i = 0; i < newsItems.size(); i++) {
                newsItems.get(i).setSource(articleId);
                newsDatabase.insertNewsItem(newsItems.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The store is closed whether or not the writes fail.
            newsDatabase.close();
        }
    }
}
