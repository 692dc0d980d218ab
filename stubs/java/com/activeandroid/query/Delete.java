/*
 * Stand-in for ActiveAndroid's Delete query builder (com.activeandroid.query), which Maven Central
 * does not serve. Own code written from how the app calls it: new Delete().from(Type.class)
 * [.where("column = ?", value)].execute().
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Delete {
    private Class<? extends Model> mType;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    public Delete() {
    }

    public Delete from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /**
     * The clause holds a ? for each value; the values are bound as parameters.
     */
    public Delete where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = args;
        return this;
    }

    /**
     * Deletes the matching rows, or every row when no where() was given.
     */
    public void execute() {
        String sql = "DELETE FROM \"" + Cache.getTableInfo(mType).getTableName() + "\"";
        if (mWhere != null) {
            sql += " WHERE " + mWhere;
        }
        TableInfo.executeUpdateDelete(sql, mWhereArgs);
    }
}
