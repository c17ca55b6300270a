// Stand-in for the ActiveAndroid library's Model class used by this project's build.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * Base class of stored entities. The columns are the subclass fields annotated with @Column; the
 * row id is kept here and set by save() or when the model is loaded from a query.
 */
public abstract class Model {

    private Long id;

    public Model() {
    }

    /**
     * Inserts a new row, or updates the row with this model's id when it was saved or loaded
     * before (inserting it again under the same id if that row is gone).
     */
    public final void save() {
        // Returns nothing in this stub, unlike ActiveAndroid, whose save() returns the row id;
        // this stub also has no getId() or delete().
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String table = ActiveAndroid.tableName(type);
        String idName = ActiveAndroid.idName(type);

        ContentValues values = new ContentValues();
        for (Field field : ActiveAndroid.columns(type)) {
            put(values, ActiveAndroid.columnName(field), get(field));
        }

        if (id == null) {
            id = db.insertOrThrow(table, idName, values);
            return;
        }
        values.put(idName, id);
        if (db.update(table, values, idName + " = ?", new String[] {String.valueOf(id)}) == 0) {
            db.insertOrThrow(table, idName, values);
        }
    }

    /**
     * Sets the id and the column fields from the cursor's current row. Columns missing from the
     * cursor are left alone; a NULL leaves a primitive field at its value and sets others to null.
     */
    void readFrom(Cursor cursor) {
        Class<? extends Model> type = getClass();
        int idIndex = cursor.getColumnIndex(ActiveAndroid.idName(type));
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            id = cursor.getLong(idIndex);
        }
        for (Field field : ActiveAndroid.columns(type)) {
            int index = cursor.getColumnIndex(ActiveAndroid.columnName(field));
            if (index < 0) {
                continue;
            }
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    set(field, null);
                }
                continue;
            }
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t.isEnum()) {
                value = enumValue(t, cursor.getString(index));
            } else {
                value = cursor.getString(index);
            }
            set(field, value);
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Enum) {
            values.put(key, ((Enum<?>) value).name());
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else {
            throw new IllegalArgumentException("Unsupported value type " + value.getClass().getName()
                    + " for column " + key);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }

    private void set(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + field, e);
        }
    }
}
