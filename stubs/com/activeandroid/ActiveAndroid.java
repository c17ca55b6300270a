// Stand-in for the ActiveAndroid library's ActiveAndroid class used by this project's build.
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the single open database and the table metadata read from the model annotations.
 */
public final class ActiveAndroid {

    private static final String DATABASE_NAME = "Application.db";
    private static final int DATABASE_VERSION = 1;

    private static final Set<Class<?>> CREATED_TABLES = new HashSet<>();
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens the database, creating the file if needed. Calling it again closes the previous
     * database and opens a fresh one; tables are then created again on first use.
     */
    public static synchronized void initialize(Context context) {
        // Calling initialize again closes and reopens the database here, whereas ActiveAndroid
        // ignores a repeated call once it is initialized.
        if (helper != null) {
            helper.close();
        }
        CREATED_TABLES.clear();
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            // ActiveAndroid creates every model's table when the database is created; in this stub
            // onCreate is empty and getDatabase makes each table on first use.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created lazily, one per model class, on first use.
            }

            // The library runs SQL migration scripts from the app's assets on an upgrade; this one
            // does nothing.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    /**
     * Internal: returns the open database after making sure the model's table exists.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        if (!CREATED_TABLES.contains(type)) {
            database.execSQL(createTableSql(type));
            CREATED_TABLES.add(type);
        }
        return database;
    }

    /**
     * Internal: builds a model from the cursor's current row.
     */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        T model;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        model.readFrom(cursor);
        return model;
    }

    static String tableName(Class<?> type) {
        return table(type).name();
    }

    static String idName(Class<?> type) {
        return table(type).id();
    }

    /**
     * The @Column fields of the class and its superclasses below Model, made accessible.
     */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)
                            && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fields = Collections.unmodifiableList(fields);
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    private static Table table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table annotation");
        }
        return table;
    }

    private static String createTableSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (")
                .append(idName(type)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field));
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t.isEnum()) {
            return "TEXT";
        }
        // Column types the library can also store, such as byte arrays, references to other models
        // and types with a serializer, throw here.
        throw new IllegalArgumentException("Unsupported column type " + t.getName()
                + " for field " + field.getDeclaringClass().getName() + "." + field.getName());
    }
}
