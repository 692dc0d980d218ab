/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which Maven Central does not serve.
 * Own code written from how the app calls it: a working store on android.database.sqlite, one
 * database file ("Application.db") in the app's storage, so saved rows survive a restart.
 */
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /**
     * Opens (or creates) the database file for this application. Tables are created when a
     * Model subclass is first used.
     */
    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
