/*
 * Two tables back this helper. The menu table holds drawer entries keyed by list index. The news
 * table holds stories tagged by source, each with a nanoTime position and a millisecond saved
 * time. Records go in and out as JSON through one Gson, and reads come back in position order.
 * Inserts only append, so replacing a category takes deleteItems followed by insertNewsItem for
 * each story.
 */
package talvoro.punjab.com.mivedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * The stored drawer menu and each category's last stories (SQLite), for use offline. Rows hold
 * their records as JSON; a category's stories are stored together, so the last category stored
 * is the one with the newest rows.
 */
public class DataStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "talvoro_news.db";
    private final Gson gson = new Gson();

    public DataStore(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE menu (position INTEGER, entry TEXT)");
        db.execSQL("CREATE TABLE news (source TEXT, position INTEGER, item TEXT, saved INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Forces the database to be created or opened now, running onCreate on first use, rather than
     * on the first query.
     */
    public void open() {
        getWritableDatabase();
    }

    public List<MenuEntry> getMenuEntries() {
        List<MenuEntry> entries = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("menu", new String[]{"entry"}, null, null, null, null,
                "position")) {
            while (cursor.moveToNext()) {
                entries.add(gson.fromJson(cursor.getString(0), MenuEntry.class));
            }
        }
        return entries;
    }

    public void saveMenuEntries(List<MenuEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and all inserts share one transaction. If an insert throws,
            // endTransaction runs without success being set, which rolls back to the previous
            // menu.
            db.delete("menu", null, null);
            for (int i = 0; i < entries.size(); i++) {
                ContentValues values = new ContentValues();
                // The list index becomes the position, so getMenuEntries returns entries in the
                // order they were saved.
                values.put("position", i);
                values.put("entry", gson.toJson(entries.get(i)));
                db.insert("menu", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteItems(String source) {
        getWritableDatabase().delete("news", "source = ?", new String[]{source});
    }

    public void insertNewsItem(NewsItem item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("source", item.getSource());
        // nanoTime rises between calls within a run, so stories saved in the same millisecond
        // still keep their insertion order.
        values.put("position", System.nanoTime());
        values.put("item", gson.toJson(item));
        values.put("saved", System.currentTimeMillis());
        db.insert("news", null, values);
    }

    /**
     * Fetches at most one row and only tests whether it exists, so the cost does not grow with the
     * category's size.
     */
    public boolean hasCategoryData(String source) {
        try (Cursor cursor = getReadableDatabase().query("news", new String[]{"source"}, "source = ?",
                new String[]{String.valueOf(source)}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    public boolean hasOfflineData(String source) {
        return hasCategoryData(source);
    }

    public boolean hasCategory(String source) {
        return hasCategoryData(source);
    }

    public ArrayList<NewsItem> getCategoryItems(String source) {
        return query("source = ?", new String[]{String.valueOf(source)});
    }

    /**
     * The stories of the category stored last.
     */
    public ArrayList<NewsItem> getLastNewsItems() {
        // The subquery takes the source of the row with the latest saved time, with ties going to
        // the larger position, and the outer query returns all rows of that source. On an empty
        // table the subquery gives NULL, which matches nothing, so the list is empty.
        return query("source = (SELECT source FROM news ORDER BY saved DESC, position DESC LIMIT 1)", null);
    }

    /**
     * Decodes each stored JSON back into a NewsItem in position order. No match gives an empty
     * list, not null.
     */
    private ArrayList<NewsItem> query(String selection, String[] args) {
        ArrayList<NewsItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("news", new String[]{"item"}, selection, args, null,
                null, "position")) {
            while (cursor.moveToNext()) {
                items.add(gson.fromJson(cursor.getString(0), NewsItem.class));
            }
        }
        return items;
    }
}
