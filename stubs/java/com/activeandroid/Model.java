/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid), which Maven Central does not serve.
 * Own code written from how the app calls it: a subclass names its table with @Table and its
 * columns with @Column; save() writes the object as a row of that table.
 */
package com.activeandroid;

import android.content.ContentValues;

public abstract class Model {
    /**
     * Row id in the table; null until the object is saved or when it was not read from the table.
     */
    Long mId;

    public Model() {
    }

    /**
     * Inserts the object as a new row, or, when it already has a row, replaces that row's values.
     */
    public final void save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = info.toContentValues(this);
        if (mId == null) {
            mId = Cache.openDatabase().insertOrThrow(info.getTableName(), TableInfo.ID_COLUMN, values);
        } else {
            values.put(TableInfo.ID_COLUMN, mId);
            Cache.openDatabase().replaceOrThrow(info.getTableName(), null, values);
        }
    }
}
