package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small stand-in for the LitePal library, written from this project's calls (not the library's
 * code): how a model class maps to its SQLite table.
 * Table name = the class's simple name in lower case. Columns = "id" (INTEGER PRIMARY KEY, held in
 * DataSupport.baseObjId) plus one column per non-static, non-transient field of a simple type
 * (String, int/long/short/double/float/boolean and their boxes) of the class and its superclasses,
 * named like the field. A model's own field called "id" is not a column: it mirrors the row id.
 */
public final class Table {

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    final String name;
    final String columns;
    private final List<Field> fields = new ArrayList<>();
    private Field idField;

    public static Table of(Class<?> modelClass) {
        return TABLES.computeIfAbsent(modelClass, Table::new);
    }

    private Table(Class<?> modelClass) {
        name = "\"" + modelClass.getSimpleName().toLowerCase(Locale.US) + "\"";
        StringBuilder cols = new StringBuilder("id");
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                if (sqlType(f.getType()) == null || !seen.add(f.getName().toLowerCase(Locale.US))) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) {
                    if (f.getType() == int.class || f.getType() == long.class) idField = f;
                    continue;
                }
                fields.add(f);
                cols.append(", ").append(quote(f));
            }
        }
        columns = cols.toString();
    }

    private static String quote(Field f) {
        return "\"" + f.getName() + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        // Fields of other types, such as java.util.Date, char or byte, get no column in this stub,
        // so they are neither saved nor read back; LitePal stores them.
        return null;
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", ").append(quote(f)).append(' ').append(sqlType(f.getType()));
        }
        return sql.append(')').toString();
    }

    ContentValues values(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(model);
                String key = quote(f);
                if (v == null) values.putNull(key);
                else if (v instanceof String) values.put(key, (String) v);
                else if (v instanceof Boolean) values.put(key, ((Boolean) v) ? 1L : 0L);
                else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
                else values.put(key, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    void setId(DataSupport model, long id) {
        model.baseObjId = id;
        try {
            if (idField != null) {
                if (idField.getType() == int.class) idField.setInt(model, (int) id);
                else idField.setLong(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a model from the current row of a cursor whose columns are {@link #columns}.
     */
    <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            T model = newInstance(modelClass);
            setId((DataSupport) model, cursor.getLong(0));
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Class<?> t = f.getType();
                int col = i + 1;
                if (cursor.isNull(col)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, cursor.getString(col));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(col));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(col));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(col));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getLong(col) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(col));
                else f.set(model, cursor.getDouble(col));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // Models with only argument constructors (EcgModel, AppModel) are allocated the way
            // Gson does it; every column is then set from the row.
            return GSON.fromJson("{}", modelClass);
        }
    }
}
