/*
 * Stand-in for ActiveAndroid's Update query builder (com.activeandroid.query), which Maven Central
 * does not serve. Own code written from how the app calls it:
 * new Update(Type.class).set("column = ?", value).where("column = ?", value).execute().
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Update {
    private final Class<? extends Model> mType;
    private String mSet;
    private Object[] mSetArgs = new Object[0];
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    /**
     * The clause holds a ? for each value; the values are bound as parameters.
     */
    public Update set(String clause, Object... args) {
        mSet = clause;
        mSetArgs = args;
        return this;
    }

    public Update where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = args;
        return this;
    }

    /**
     * Changes the matching rows, or every row when no where() was given.
     */
    public void execute() {
        String sql = "UPDATE \"" + Cache.getTableInfo(mType).getTableName() + "\" SET " + mSet;
        Object[] args = new Object[mSetArgs.length + mWhereArgs.length];
        System.arraycopy(mSetArgs, 0, args, 0, mSetArgs.length);
        System.arraycopy(mWhereArgs, 0, args, mSetArgs.length, mWhereArgs.length);
        if (mWhere != null) {
            sql += " WHERE " + mWhere;
        }
        TableInfo.executeUpdateDelete(sql, args);
    }
}
