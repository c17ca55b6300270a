// Stand-in for the ActiveAndroid library's From class used by this project's build.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table part of a select or delete. The where clause and order by are used as given; the
 * where arguments are always bound to the "?" placeholders, in order.
 */
public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final List<Object> args = new ArrayList<>();
    private String where;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * Adds a condition; a second call is joined to the first with AND.
     */
    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        if (args != null) {
            Collections.addAll(this.args, args);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * Select: the matching rows as models. Delete: deletes the matching rows and returns an empty
     * list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        if (delete) {
            SQLiteStatement statement = db.compileStatement("DELETE FROM " + table() + whereSql());
            try {
                bind(statement);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
            // An empty list in this stub; ActiveAndroid's execute() on a Delete returns null.
            return new ArrayList<>();
        }
        return (List<T>) query(db, null);
    }

    /**
     * Select: the first matching row, or null. Delete: deletes the matching rows and returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<Model> rows = query(ActiveAndroid.getDatabase(type), "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /**
     * Number of rows matching the where clause.
     */
    public int count() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM " + table() + whereSql());
        try {
            bind(statement);
            return (int) statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    private List<Model> query(SQLiteDatabase db, String limit) {
        String sql = "SELECT * FROM " + table() + whereSql()
                + (orderBy != null ? " ORDER BY " + orderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
        // The factory binds the arguments with their own types instead of as strings.
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver,
                    String editTable, SQLiteQuery query) {
                bind(query);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<Model> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(ActiveAndroid.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String table() {
        return type.getAnnotation(Table.class).name();
    }

    private String whereSql() {
        return where != null ? " WHERE " + where : "";
    }

    /**
     * Typed binding in this stub, unlike ActiveAndroid, which passes every argument as its
     * toString() text.
     */
    private void bind(SQLiteProgram program) {
        for (int i = 0; i < args.size(); i++) {
            Object arg = args.get(i);
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof Integer || arg instanceof Long
                    || arg instanceof Short || arg instanceof Byte) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(index, (Boolean) arg ? 1 : 0);
            } else if (arg instanceof Enum) {
                program.bindString(index, ((Enum<?>) arg).name());
            } else {
                program.bindString(index, arg.toString());
            }
        }
    }
}
