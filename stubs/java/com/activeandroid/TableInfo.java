/*
 * Part of the stand-in for the ActiveAndroid ORM (com.activeandroid), which Maven Central does not
 * serve. Own code: maps a Model subclass's @Table/@Column declarations to an SQLite table and runs
 * the statements the query builders make, with values bound as parameters.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class TableInfo {
    static final String ID_COLUMN = "Id";

    private final Class<? extends Model> type;
    private final String name;
    private final List<Field> columns = new ArrayList<>();

    TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        this.type = type;
        this.name = table.name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // as ActiveAndroid, a field of a type it has no mapping for (a List) gets no column
                if (field.isAnnotationPresent(Column.class) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
    }

    public String getTableName() {
        return name;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                .append("\" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", \"").append(columnName(field)).append("\" ").append(sqlType(field.getType()));
        }
        return sql.append(')').toString();
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Fields of any other type get no column in this stub; ActiveAndroid also maps a field
        // holding another Model, stored as that row's id in an INTEGER column, and an enum field,
        // stored by its name as TEXT.
        return null;
    }

    /**
     * The column values of a model, keyed by column name.
     */
    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                String column = columnName(field);
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Short) {
                    values.put(column, (Short) value);
                } else if (value instanceof Byte) {
                    values.put(column, (Byte) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Runs a SELECT on this table and builds one model object per row.
     */
    public <T extends Model> List<T> query(String sql, Object[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().rawQueryWithFactory(
                (db, driver, editTable, query) -> {
                    for (int i = 0; i < args.length; i++) {
                        DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                    }
                    return new SQLiteCursor(driver, editTable, query);
                }, sql, null, name);
        try {
            while (cursor.moveToNext()) {
                result.add(this.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T fromCursor(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN));
            for (Field field : columns) {
                int index = cursor.getColumnIndexOrThrow(columnName(field));
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (t == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    field.set(model, cursor.getBlob(index));
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName() + " from a row", e);
        }
    }

    /**
     * Runs an UPDATE or DELETE with its values bound as parameters.
     */
    public static int executeUpdateDelete(String sql, Object[] args) {
        SQLiteDatabase db = Cache.openDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
