/*
 * Holds one static SQLiteOpenHelper for the viewer database and the static entry points that write
 * the download queue and drive DownloadService. Table classes reach the database through
 * connection. Its insert, update, delete and rawQuery each open the writable database on demand,
 * so onCreate builds both tables on first use. Queue changes go through DownloadDatabase, and the
 * service is then stopped and started so it picks up the new order; restartJob, beginWrite and
 * endWrite are forms of that pair. init must run first, since appContext and connection start
 * null.
 */
package com.android.viewerlib.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.download.VolumeDownloader;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadService;
import com.android.viewerlib.serviceManager.DownloadServiceHDVIEWER;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.ArrayList;

/**
 * The viewer's database (last reads, download queue) and its jobs: the download service that
 * works through the queue, the library download of the HD viewer, and the Volley queue of its
 * requests. {@link #init} must run first.
 */
public class DbHelper extends SQLiteOpenHelper {
    /** The open database, as the tables' classes use it. */
    public static DbHelper connection;
    /**
     * The application context rather than a screen's, so the static helper keeps no activity
     * alive. Services, storage paths and Volley all use it.
     */
    private static Context appContext;
    private RequestQueue requestQueue;

    private DbHelper(Context context) {
        super(context, "viewerlib.db", null, 1);
    }

    public static void init(Context context) {
        // Rebuilt only when there is none yet or the application context changed, so repeated init
        // calls from screens reuse the open helper.
        if (connection == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            connection = new DbHelper(appContext);
        }
    }

    public static DbHelper getInstance() {
        return connection;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first opened and has no tables; it creates the
        // last-read table and the download queue.
        Document.createTable(db);
        DownloadDatabase.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each wrapper asks for the writable database, which SQLiteOpenHelper opens once and then
     * returns again.
     */
    public Cursor rawQuery(String query) {
        return getWritableDatabase().rawQuery(query, null);
    }

    public Cursor rawQuery(String query, String[] args) {
        return getWritableDatabase().rawQuery(query, args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with appContext, so a helper that never sends requests builds no
        // Volley queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public void cancelRequests(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /** Cancels every pending request of the viewer. */
    public static void release() {
        if (connection != null && connection.requestQueue != null) {
            // The filter accepts every request, so all tags are cancelled, unlike cancelRequests,
            // which cancels one tag.
            connection.requestQueue.cancelAll(request -> true);
        }
    }

    // ---------------------------------------------------------------- the download queue

    /** A volume the viewer opens: queued first, so its pages come before any other's. */
    public static void startDownload(String volumeId, String type, boolean isFree, String name, String thumbUrl, boolean shouldDownload,
                                     String titleId, String titleName, String desc, String price) {
        // first=true stamps priority with the current time. getPendingVolume sorts by priority
        // descending, so this volume is taken before those queued earlier, and restartJob makes
        // the service start on it.
        new DownloadDatabase().saveVolume(volumeId, type, "pdf", isFree, name, desc, thumbUrl, titleId, titleName, price, shouldDownload, true);
        restartJob();
    }

    public static void saveVolume(String volumeId, String format, boolean isFree, String title, String subTitle, boolean shouldDownload,
                                  String coverUrl, String coverRect, String tocUrl, String toc) {
        // Saved with first=false, so priority keeps its old value (0 for a new row) and the volume
        // waits behind opened ones, oldest modifiedDate first. coverUrl is stored as thumbURL and
        // subTitle as desc, and no service is started here.
        new DownloadDatabase().saveVolume(volumeId, null, format, isFree, title, subTitle, coverUrl, null, null, null, shouldDownload, false);
    }

    public static void downloadVolume(String volumeId, String format, boolean isFree, String title, String subTitle, boolean shouldDownload,
                                      String coverUrl, String coverRect, String tocUrl, String toc) {
        saveVolume(volumeId, format, isFree, title, subTitle, shouldDownload, coverUrl, coverRect, tocUrl, toc);
        // Only starts the service, so a download already running is not interrupted.
        startService();
    }

    public static void deleteVolumes(ArrayList<String> volumeIds) {
        DownloadDatabase db = new DownloadDatabase();
        // For each id, removes the queue row, the last-read document and the stored folder.
        for (String volumeId : volumeIds) {
            db.delete(volumeId);
            Document.delete(volumeId);
            Helper.deleteDir(new File(DownloadStorage.getStoragePath(appContext) + volumeId));
        }
    }

    /** Deletes the volumes opened or downloaded longer ago than Viewerlib's OldVolumesDAYSTODELETE days. */
    public static void removeOldVolumes() {
        // A 24L factor keeps the product in long. For example, 7 days gives 7*86,400,000 =
        // 604,800,000 ms before now, and every row with an older modifiedDate is deleted.
        long before = System.currentTimeMillis() - Viewerlib.getInstance().OldVolumesDAYSTODELETE * 24L * 60 * 60 * 1000;
        deleteVolumes(new DownloadDatabase().getVolumesBefore(before));
    }

    /** Deletes stored volume folders that the queue no longer knows. */
    public static void removeOrphanFiles() {
        // File.list gives null when the path is not a readable directory; the loop guard then
        // deletes nothing.
        String[] folders = new File(DownloadStorage.getStoragePath(appContext)).list();
        DownloadDatabase db = new DownloadDatabase();
        for (int i = 0; folders != null && i < folders.length; i++) {
            Cursor cursor = db.getVolume(folders[i]);
            // Each folder name is looked up as a vid, and a folder with no queue row is deleted.
            if (cursor == null || cursor.getCount() == 0) {
                Helper.deleteDir(new File(DownloadStorage.getStoragePath(appContext) + folders[i]));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void startService() {
        appContext.startService(new Intent(appContext, DownloadService.class));
    }

    public static void stopService() {
        // Halts the running page downloads before the service itself is stopped.
        VolumeDownloader.stopAll();
        appContext.stopService(new Intent(appContext, DownloadService.class));
    }

    public static void stopJob() {
        stopService();
    }

    public static void restartJob() {
        // Stopping first makes the next start read the queue again, so a change in order or a new
        // first volume takes effect.
        stopService();
        startService();
    }

    public static void restartDownloadService() {
        restartJob();
    }

    public static void stopDownloadService() {
        stopService();
    }

    /** Holds the queue still while the downloads screen changes it. */
    public static void beginWrite() {
        // Pair it with endWrite; until then no download runs against rows being changed.
        stopService();
    }

    /** Lets the queue go on after the downloads screen changed it. */
    public static void endWrite() {
        startService();
    }

    /** Downloads the HD viewer's library from soPath; SODownloadedReceiver then offers the switch. */
    public static void downloadLibrary(String soPath, String volumeId, Document document, int currentPage) {
        // Only the library path and volume id go to DownloadServiceHDVIEWER; the service does the
        // download.
        Intent intent = new Intent(appContext, DownloadServiceHDVIEWER.class);
        intent.putExtra("so_path", soPath);
        intent.putExtra("volume_id", volumeId);
        appContext.startService(intent);
    }
}
