/*
 * Keeps the chapter list of one EPUB archive in a SQLite database named after the archive's path
 * plus ".db". saveChapters empties the table and writes the list with each chapter's index as its
 * position. getChapters reads the rows back ordered by that position, so the list keeps its
 * reading order. The archive path is also kept so the parser can find the archive to extract.
 */
package com.android.viewerlib.epubviewer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The index of one EPUB archive: its chapters in reading order, kept in a database beside the
 * archive.
 */
public class EpubDbHelper extends SQLiteOpenHelper {
    private final String epubPath;

    public EpubDbHelper(Context context, String epubPath, SQLiteDatabase.CursorFactory factory, int version) {
        // For the archive path /x/12/book.epub the database name is /x/12/book.epub.db.
        super(context, epubPath + ".db", factory, version);
        this.epubPath = epubPath;
    }

    public String getEpubPath() {
        return epubPath;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chapters (position INTEGER PRIMARY KEY, name TEXT, filename TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveChapters(List<Chapter> chapters) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing first makes each save a full replacement, so parsing the same archive again
        // neither adds chapters twice nor collides on the position key.
        db.delete("chapters", null, null);
        for (int i = 0; i < chapters.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("position", i);
            values.put("name", chapters.get(i).name);
            values.put("filename", chapters.get(i).fileName);
            db.insert("chapters", null, values);
        }
    }

    public List<Chapter> getChapters() {
        List<Chapter> chapters = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name, filename FROM chapters ORDER BY position", null)) {
            while (cursor.moveToNext()) {
                chapters.add(new Chapter(cursor.getString(0), cursor.getString(1)));
            }
        }
        return chapters;
    }
}
