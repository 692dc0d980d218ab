/*
 * Stand-in for ActiveAndroid's Cache (com.activeandroid), which Maven Central does not serve.
 * Own code written from how the app calls it: it holds the application context and the open
 * database, and the table of each Model subclass once that class has been used.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sOpenHelper;
    private static final Map<Class<? extends Model>, TableInfo> sTables = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        if (sOpenHelper != null) {
            sOpenHelper.close();
        }
        sTables.clear();
        sContext = context.getApplicationContext();
        sOpenHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use of each Model subclass.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    static synchronized SQLiteDatabase openDatabase() {
        if (sOpenHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return sOpenHelper.getWritableDatabase();
    }

    /**
     * Returns the table of the given model class, creating it in the database on first use.
     */
    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createTableSql());
            sTables.put(type, info);
        }
        return info;
    }
}
