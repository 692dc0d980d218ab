package com.android.viewerlib.serviceManager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.viewerlib.utility.DbHelper;

import java.util.ArrayList;

/**
 * The download queue: one row a volume. is_processed is 0 while pending, 1 once done or given up
 * and 2 while stopped; download marks a volume kept for offline reading, in_background one the
 * reader left downloading. Cursors come back on their first row.
 */
public class DownloadDatabase {
    private static final String TABLE = "downloads";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT PRIMARY KEY, name TEXT, desc TEXT, thumbURL TEXT, type TEXT, format TEXT,"
                + " title_id TEXT, title_name TEXT, price TEXT, is_free INTEGER DEFAULT 0, is_processed INTEGER DEFAULT 0,"
                + " download INTEGER DEFAULT 0, in_background INTEGER DEFAULT 0, downloadPages INTEGER DEFAULT 0,"
                + " totalPages INTEGER DEFAULT 0, priority INTEGER DEFAULT 0, modifiedDate INTEGER)");
    }

    private static Cursor first(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /** Adds or refreshes a volume, pending again; first in the queue when the reader opened it. */
    public void saveVolume(String vid, String type, String format, boolean isFree, String name, String desc, String thumbUrl,
                           String titleId, String titleName, String price, boolean download, boolean first) {
        ContentValues values = new ContentValues();
        values.put("vid", vid);
        values.put("name", name);
        values.put("format", format);
        values.put("is_free", isFree ? 1 : 0);
        values.put("is_processed", 0);
        values.put("modifiedDate", System.currentTimeMillis());
        putIfSet(values, "type", type);
        putIfSet(values, "desc", desc);
        putIfSet(values, "thumbURL", thumbUrl);
        putIfSet(values, "title_id", titleId);
        putIfSet(values, "title_name", titleName);
        putIfSet(values, "price", price);
        if (first) {
            values.put("priority", System.currentTimeMillis());
        }
        if (download) {
            values.put("download", 1);
        }
        if (DbHelper.connection.update(TABLE, values, "vid=?", new String[]{vid}) == 0) {
            DbHelper.connection.insert(TABLE, null, values);
        }
    }

    private static void putIfSet(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    private void set(String vid, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        DbHelper.connection.update(TABLE, values, "vid=?", new String[]{vid});
    }

    public Cursor getVolume(String vid) {
        return first(DbHelper.connection.rawQuery("SELECT * FROM " + TABLE + " WHERE vid=?", new String[]{vid}));
    }

    /** The row at a position of the downloads screen's grid. */
    public Cursor getVolume(int position) {
        Cursor cursor = getAllDownloads();
        cursor.moveToPosition(position);
        return cursor;
    }

    public Cursor getPendingVolume() {
        return first(DbHelper.connection.rawQuery("SELECT * FROM " + TABLE + " WHERE is_processed=0 ORDER BY priority DESC, modifiedDate", null));
    }

    /** The volumes of the downloads screen: those kept offline or left downloading. */
    public Cursor getAllDownloads() {
        return first(DbHelper.connection.rawQuery("SELECT rowid AS _id, * FROM " + TABLE + " WHERE download=1 OR in_background=1 ORDER BY modifiedDate DESC", null));
    }

    public ArrayList<String> getVolumesBefore(long time) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = DbHelper.connection.rawQuery("SELECT vid FROM " + TABLE + " WHERE modifiedDate<?", new String[]{String.valueOf(time)});
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        cursor.close();
        return ids;
    }

    public void markProcessed(String vid) {
        set(vid, "is_processed", 1);
    }

    /** Takes a volume off the queue. */
    public void removeVolume(String vid) {
        set(vid, "is_processed", 1);
    }

    /** Puts a volume back on the queue (true) or stops it (false). */
    public void setProcessing(String vid, boolean processing) {
        set(vid, "is_processed", processing ? 0 : 2);
    }

    /** Stops every pending volume. */
    public void stopAll() {
        ContentValues values = new ContentValues();
        values.put("is_processed", 2);
        DbHelper.connection.update(TABLE, values, "is_processed=0", null);
    }

    public void setDownloadInBackground(String vid, boolean inBackground) {
        set(vid, "in_background", inBackground ? 1 : 0);
    }

    public void setDownloadFlag(String vid, boolean download) {
        set(vid, "download", download ? 1 : 0);
    }

    public void setDownloadPages(String vid, int pages, int totalPages) {
        ContentValues values = new ContentValues();
        values.put("downloadPages", pages);
        values.put("totalPages", totalPages);
        DbHelper.connection.update(TABLE, values, "vid=?", new String[]{vid});
    }

    /** The stored pages are gone: the volume is pending again from its first page. */
    public void deletePages(String vid) {
        setDownloadPages(vid, 0, 0);
        set(vid, "is_processed", 0);
    }

    public void delete(String vid) {
        DbHelper.connection.delete(TABLE, "vid=?", new String[]{vid});
    }

    public void clearAll() {
        DbHelper.connection.delete(TABLE, null, null);
    }

    public void deleteAll() {
        clearAll();
    }
}
