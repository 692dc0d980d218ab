/*
 * Holds one document's metadata and keeps its reading progress in the last_read SQLite table
 * through the shared DbHelper.connection. A row is keyed by vid. markRead and markepubRead first
 * ask checkIfExists, then either insert a full row or update only the page, the time and the
 * price. getAllDocuments rebuilds Document objects from every row, newest modifiedDate first. The
 * page-count setters only update rows that already exist. createTable must have run on the
 * database before any other method queries the table.
 */
package com.android.viewerlib.utility;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Document implements Serializable {

    /**
     * A fixed value keeps serialized instances readable by builds in which the class shape still
     * matches.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every WHERE clause in this class appends the vid straight into the SQL text, so the value
     * must read as a valid literal there; a numeric id 1234 gives vid=1234.
     */
    private String _VID;
    private String _name;
    private String _desc;//description
    private int _pageno;
    /**
     * Only filled by getAllDocuments, from the modifiedDate milliseconds stored in the row.
     */
    private Date _lastReadTime;
    private String _thumbURL;
    private String _type;
    private String content_type;
    private String titleid;
    private String titlename;
    private String price;
    private int _downloadPages;
    private int _totalPages;
    /**
     * The table every query here uses, except deleteDataFromTable, which takes any table name.
     */
    private static final String DB_TABLE_LAST_READ = "last_read";

    public String get_VID() {
        return _VID;
    }

    public void set_VID(String _vID) {
        this._VID = _vID;
    }

    public String get_name() {
        return _name;
    }

    public Date get_lastReadTime() {
        return _lastReadTime;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_desc() {
        return _desc;
    }

    public String get_Contenttype() {
        return content_type;
    }

    public void setContentType(String contentType) {
        content_type = contentType;
    }

    public void set_desc(String _desc) {
        this._desc = _desc;
    }

    public int get_pageno() {
        return _pageno;
    }

    public void set_pageno(int pageno) {
        this._pageno = pageno;
    }

    public void set_lastReadTime(Date _lastRead) {
        this._lastReadTime = _lastRead;
    }

    public String get_thumbURL() {
        return _thumbURL;
    }

    public void set_thumbURL(String _thumbURL) {
        this._thumbURL = _thumbURL;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_titleid() {
        return titleid;
    }

    public void set_titleid(String titleid) {
        this.titleid = titleid;
    }

    public String get_titlename() {
        return titlename;
    }

    public void set_titlename(String titlename) {
        this.titlename = titlename;
    }

    public String get_price() {
        return price;
    }

    public void set_price(String price) {
        this.price = price;
    }

    public int get_downloadPages() {
        return _downloadPages;
    }

    public void set_downloadPages(int _downloadPages) {
        this._downloadPages = _downloadPages;
    }

    public int get_totalPages() {
        return _totalPages;
    }

    public void set_totalPages(int _totalPages) {
        this._totalPages = _totalPages;
    }

    /**
     * Sets the page to 1 and lowercases the type ("PDF" becomes "pdf"; null stays null). The
     * last-read time, content type and both page counts keep their Java defaults until the caller
     * sets them.
     */
    public static Document createObject(String vid, String name, String desc, String thumbURL, String type, String titleid, String titlename, String price) {
        Document aDocument = new Document();
        aDocument._VID = vid;
        aDocument._name = name;
        aDocument._desc = desc;
        aDocument._pageno = 1;
        aDocument._thumbURL = thumbURL;
        if (type != null) {
            aDocument._type = type.toLowerCase();
        }
        aDocument.titleid = titleid;
        aDocument.titlename = titlename;
        aDocument.price = price;
        return aDocument;
    }

    public static void createTable(SQLiteDatabase sqldb) {
        // In the schema, content_type defaults to pdf and both page counts default to 0, so a row
        // from insertRecord reads back as pdf. An exception here, such as the table already
        // existing, is logged and swallowed.
        String query = "CREATE TABLE " + DB_TABLE_LAST_READ + " (id INTEGER PRIMARY KEY AUTOINCREMENT, vid String, name varchar(255), desc varchar(1000), type varchar(100), pageno int(4), thumbURL varchar(255), modifiedDate int(20) DEFAULT NULL, content_type varchar(100) DEFAULT pdf, titleid String, titlename varchar(1000),price varchar(250) DEFAULT NULL, downloadPages int(11) DEFAULT 0, totalPages int(11) DEFAULT 0)";
        MyLog.v("Document", "createTable " + query);
        try {
            sqldb.execSQL(query);
        } catch (Exception e) {
            MyLog.e("Document : createTable :: Exception>>> ", e.toString() + "");
        }

        MyLog.v("Document", "createTable end");
    }

    /**
     * Works as an insert-or-update keyed on _VID. The first call for a vid stores the full
     * metadata; later calls change only the page, the time and the price.
     */
    public void markRead(int pageno) {
        if (checkIfExists(_VID) == false) {
            insertRecord(pageno);
        } else {
            updateRecord(pageno);
        }
    }

    /**
     * Differs from markRead only on the insert path, which marks the row as epub. The update path
     * leaves content_type unchanged.
     */
    public void markepubRead(int pageno){
        if (checkIfExists(_VID) == false) {
            insertepubRecord(pageno);
        } else {
            updateRecord(pageno);
        }
    }

    /**
     * Returns 0 when there is no row or the query throws. If several rows share the vid, the first
     * one returned is used.
     */
    public int getLastReadPage() {
        int lastpageno = 0;
        String query = "SELECT pageno FROM " + DB_TABLE_LAST_READ + " WHERE vid=" + _VID;
        try {
            Cursor cursor = DbHelper.connection.rawQuery(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    lastpageno = cursor.getInt(cursor.getColumnIndex("pageno"));
                }
                cursor.close();
            }
            MyLog.d("Document : getLastReadPage :: pageno= ", lastpageno + "");
        } catch (Exception e) {
            MyLog.e("Document : getLastReadPage :: Exception= ", e.toString() + "");
        }
        return lastpageno;
    }

    /**
     * Counts any matching rows. A failed query leaves the cursor null and yields false, so
     * markRead then inserts.
     */
    private boolean checkIfExists(String vid) {
        MyLog.v("Document", "checkIfExists start");
        boolean exists = false;
        String query = "SELECT * FROM " + DB_TABLE_LAST_READ + " WHERE vid=" + vid;
        Cursor cursor = null;
        try {
            MyLog.v("Document", " : checkIfExists :: " + " query " + query);
            cursor = DbHelper.connection.rawQuery(query);
        } catch (Exception e) {
            MyLog.e("Document : checkIfExists :: Exception= ", e.toString() + "");
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }
        MyLog.v("Document", "checkIfExists end with status = " + exists);
        return exists;
    }

    /**
     * Unlike updateRecord, this has no try/catch, so any exception from the insert reaches the
     * caller. content_type is left out here, so the column default applies.
     */
    private long insertRecord(int pagenum) {

        MyLog.v("Document", "insertRecord start");
        ContentValues aRecord = new ContentValues();
        aRecord.put("vid", get_VID());
        aRecord.put("name", get_name());
        aRecord.put("desc", get_desc());
        aRecord.put("type", get_type());
        aRecord.put("titleid", get_titleid());
        aRecord.put("titlename", get_titlename());
        aRecord.put("pageno", pagenum);
        aRecord.put("thumbURL", get_thumbURL());
        // Epoch milliseconds; getAllDocuments sorts on this value, and updateRecord refreshes it.
        aRecord.put("modifiedDate", new Date().getTime());
        aRecord.put("price", get_price());
        long rowID = DbHelper.connection
                .insert(DB_TABLE_LAST_READ, null, aRecord);
        MyLog.v("Document", "insertRecord end with id = " + rowID);
        return rowID;
    }

    /**
     * The epub variant omits price, so that column stays at its default of NULL until an update
     * writes it.
     */
    private long insertepubRecord(int pagenum){
        MyLog.v("Document", "insertRecord start");
        ContentValues aRecord = new ContentValues();
        aRecord.put("vid", get_VID());
        aRecord.put("name", get_name());
        aRecord.put("desc", get_desc());
        aRecord.put("type", get_type());
        aRecord.put("titleid", get_titleid());
        aRecord.put("titlename", get_titlename());
        aRecord.put("pageno", pagenum);
        aRecord.put("thumbURL", get_thumbURL());
        aRecord.put("modifiedDate", new Date().getTime());
        aRecord.put("content_type", "epub");
        long rowID = DbHelper.connection.insert(DB_TABLE_LAST_READ, null, aRecord);
        MyLog.v("Document", "insertRecord end with id = " + rowID);
        return rowID;
    }

    /**
     * Name, description, type, title and thumbnail keep the values from the first insert. Returns
     * 0 if the update throws.
     */
    private int updateRecord(int pagenum) {
        MyLog.v("Document", "updateRecord start");
        int rowsAffected = 0;
        try {
            ContentValues aRecord = new ContentValues();
            aRecord.put("pageno", pagenum);
            aRecord.put("modifiedDate", new Date().getTime());
            aRecord.put("price", get_price());
            String condition = "vid=" + get_VID();
            MyLog.v("Document", "updateRecord " + " condition " + condition);
            rowsAffected = DbHelper.connection.update(DB_TABLE_LAST_READ, aRecord, condition, null);
            MyLog.v("Document", "updateRecord rowsAffected = " + rowsAffected);
        } catch (Exception e) {
            MyLog.e("Document : updateRecord :: Exception ", " = " + e.toString());
        }
        MyLog.v("Document", "updateRecord end");
        return rowsAffected;
    }

    /**
     * Returns an empty list when the table is empty or the query fails.
     */
    public static ArrayList<Document> getAllDocuments() {

        MyLog.v("Document", "getAllDocuments start");
        ArrayList<Document> documentsList = new ArrayList<Document>();
        String query = "SELECT * FROM " + DB_TABLE_LAST_READ + " ORDER BY modifiedDate DESC";
        Cursor cursor = null;
        try {
            MyLog.v("Document", " : getAllDocuments :: " + " query " + query);
            cursor = DbHelper.connection.rawQuery(query);
        } catch (Exception e) {
            MyLog.e("Document : getAllDocuments :: Exception ", " = " + e.toString());
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    String vid = cursor.getString(cursor.getColumnIndex("vid"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String desc = cursor.getString(cursor.getColumnIndex("desc"));
                    String thumbURL = cursor.getString(cursor.getColumnIndex("thumbURL"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String titleid = cursor.getString(cursor.getColumnIndex("titleid"));
                    String titlename = cursor.getString(cursor.getColumnIndex("titlename"));
                    String price = cursor.getString(cursor.getColumnIndex("price"));
                    // createObject resets the page to 1; the stored page is restored a few lines
                    // below.
                    Document aDocument = Document.createObject(vid, name, desc, thumbURL, type, titleid, titlename, price);
                    // Rebuilds the Date from the stored milliseconds; 0 would give the epoch
                    // start.
                    long dateTimeL = cursor.getLong(cursor.getColumnIndex("modifiedDate"));
                    Date lastRead = new Date(dateTimeL);
                    aDocument.set_lastReadTime(lastRead);
                    aDocument.set_pageno(cursor.getInt(cursor.getColumnIndex("pageno")));
                    aDocument.setContentType(cursor.getString(cursor.getColumnIndex("content_type")));
                    aDocument.set_downloadPages(cursor.getInt(cursor.getColumnIndex("downloadPages")));
                    aDocument.set_totalPages(cursor.getInt(cursor.getColumnIndex("totalPages")));
                    documentsList.add(aDocument);
                    MyLog.d("Document","getAllDocuments name  = "+aDocument.get_name());
                    MyLog.d("Document","getAllDocuments lastread time = "+aDocument.get_lastReadTime());
                    MyLog.d("Document","getAllDocuments downloadPages>>>>> " + aDocument.get_downloadPages()+ "");
                    MyLog.d("Document","getAllDocuments totalPages>>>>> " + aDocument.get_totalPages()+ "");

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        MyLog.v("Document", "getAllDocuments end");
        return documentsList;
    }

    /**
     * Removes every row whose vid matches this document, not just one.
     */
    public void delete() {
        MyLog.v("Document", "delete start");
        String condition = "vid=" + get_VID();
        int rows = DbHelper.connection.delete(DB_TABLE_LAST_READ, condition, null);
        MyLog.v("Document", "delete condition = " + condition);
        MyLog.v("Document", "delete rows = " + rows);
        MyLog.v("Document", "delete end");
    }

    /**
     * Static form for callers that only have the vid and no Document instance.
     */
    public static void delete(String vid) {
        String condition = "vid=" + vid;
        DbHelper.connection.delete(DB_TABLE_LAST_READ, condition, null);
    }

    /**
     * Builds a DELETE for the named table with no WHERE clause. Errors are only logged.
     */
    public static void deleteDataFromTable(String tableName) {
        MyLog.v("Document", "delete start");
        String query = "DELETE FROM " + tableName;
        try {
            MyLog.v("Document", " : checkIfExists :: " + " query " + query);
            DbHelper.connection.rawQuery(query);
        } catch (Exception e) {
            MyLog.e("Document : checkIfExists :: Exception= ", e.toString() + "");
        }
        MyLog.v("Document", "delete end");
    }

    /**
     * Matches on the vid argument rather than this object's _VID. When no row exists nothing is
     * written, so the count is not stored.
     */
    public void setDownloadPagesCount(String vid,int count){
        if (checkIfExists(vid) == true) {
            updateDownloadPagesCount(vid,count);
        }
    }
    private int updateDownloadPagesCount(String vid,int count) {
        MyLog.v("Document", "updateDownloadPagesCount start" + count);
        int rowsAffected = 0;
        try {
            ContentValues aRecord = new ContentValues();
            aRecord.put("downloadPages", count);
            String condition = "vid=" + vid;
            MyLog.v("Document", "updateDownloadPagesCount " + " condition " + condition);
            rowsAffected = DbHelper.connection.update(DB_TABLE_LAST_READ, aRecord, condition, null);
            MyLog.v("Document", "updateDownloadPagesCount rowsAffected = " + rowsAffected);
        } catch (Exception e) {
            MyLog.e("Document : updateDownloadPagesCount :: Exception ", " = " + e.toString());
        }
        MyLog.v("Document", "updateDownloadPagesCount end");
        return rowsAffected;
    }

    /**
     * Same rule as setDownloadPagesCount, but keyed on this document's _VID. It only takes effect
     * after markRead or markepubRead has created the row.
     */
    public void setTotalPagesCount(int count){
        if (checkIfExists(_VID) == true) {
            updateTotalPagesCount(count);
        }
    }
    private int updateTotalPagesCount(int count) {
        MyLog.v("Document", "updateTotalPagesCount start  "+ count);
        int rowsAffected = 0;
        try {
            ContentValues aRecord = new ContentValues();
            aRecord.put("totalPages", count);
            String condition = "vid=" + get_VID();
            MyLog.v("Document", "updateTotalPagesCount " + " condition " + condition);
            rowsAffected = DbHelper.connection.update(DB_TABLE_LAST_READ, aRecord, condition, null);
            MyLog.v("Document", "updateTotalPagesCount rowsAffected = " + rowsAffected);
        } catch (Exception e) {
            MyLog.e("Document : updateTotalPagesCount :: Exception ", " = " + e.toString());
        }
        MyLog.v("Document", "updateTotalPagesCount end");
        return rowsAffected;
    }


}
