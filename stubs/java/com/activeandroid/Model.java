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

    /**
     * Objects read from the same row of the same table are equal (EditTabViewModel removes the
     * rows of one query from the results of another); an unsaved object equals only itself.
     */
    @Override
    public boolean equals(Object other) {
        if (mId == null || !(other instanceof Model)) {
            return this == other;
        }
        Model model = (Model) other;
        return mId.equals(model.mId) && Cache.getTableInfo(getClass()).getTableName()
                .equals(Cache.getTableInfo(model.getClass()).getTableName());
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : mId.hashCode();
    }
}
