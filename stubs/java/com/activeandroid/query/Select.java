/*
 * Stand-in for ActiveAndroid's Select query builder (com.activeandroid.query), which Maven Central
 * does not serve. Own code written from how the app calls it: new Select().from(Type.class)
 * [.where("column = ?", value)].execute().
 */
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

public final class Select {
    private Class<? extends Model> mType;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    public Select() {
    }

    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    /**
     * The clause holds a ? for each value; the values are bound as parameters.
     */
    public Select where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs = args;
        return this;
    }

    /**
     * All matching rows, as objects of the class given to from().
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = Cache.getTableInfo(mType);
        String sql = "SELECT * FROM \"" + info.getTableName() + "\"";
        if (mWhere != null) {
            sql += " WHERE " + mWhere;
        }
        return info.query(sql, mWhereArgs);
    }
}
