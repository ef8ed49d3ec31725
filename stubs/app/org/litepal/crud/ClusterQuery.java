package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small stand-in for the LitePal library, written from this project's calls (not the library's
 * code): the query DataSupport.where() returns. Without order() rows come in id (insertion) order;
 * with order() the id breaks ties, so rows with equal sort values keep their insertion order.
 * A null argument matches no row (as "column = NULL" in SQL), so such a query finds nothing.
 */
public class ClusterQuery {

    private final String where;
    private final String[] args;
    private String order;
    private int limit = -1;
    private int offset = -1;

    ClusterQuery(String... conditions) {
        String[] values = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        boolean nullArg = values != null && Arrays.asList(values).contains(null);
        where = nullArg ? "0" : conditions.length > 0 ? conditions[0] : null;
        args = nullArg ? null : values;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = select(table, limit)) {
            while (cursor.moveToNext()) {
                list.add(table.read(cursor, modelClass));
            }
        }
        return list;
    }

    public <T> T findFirst(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        try (Cursor cursor = select(table, limit < 0 ? 1 : limit)) {
            return cursor.moveToFirst() ? table.read(cursor, modelClass) : null;
        }
    }

    public <T> T findLast(Class<T> modelClass) {
        Table table = Table.of(modelClass);
        try (Cursor cursor = select(table, limit)) {
            return cursor.moveToLast() ? table.read(cursor, modelClass) : null;
        }
    }

    public int count(Class<?> modelClass) {
        try (Cursor cursor = aggregate(modelClass, "COUNT(*)")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Sum of a column over the matching rows (0 when none), as columnType (int, long, float or
     * double, boxed or not).
     */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        double total;
        try (Cursor cursor = aggregate(modelClass, "TOTAL(" + columnName + ")")) {
            total = cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        }
        Object value;
        if (columnType == int.class || columnType == Integer.class) value = (int) total;
        else if (columnType == long.class || columnType == Long.class) value = (long) total;
        else if (columnType == float.class || columnType == Float.class) value = (float) total;
        else value = total;
        return (T) value;
    }

    private Cursor select(Table table, int rowLimit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(table.columns).append(" FROM ").append(table.name);
        if (where != null) sql.append(" WHERE ").append(where);
        sql.append(" ORDER BY ").append(order == null ? "id" : order + ", id");
        if (rowLimit >= 0 || offset >= 0) {
            sql.append(" LIMIT ").append(rowLimit);
            if (offset >= 0) sql.append(" OFFSET ").append(offset);
        }
        return Connector.getDatabase().rawQuery(sql.toString(), args);
    }

    private Cursor aggregate(Class<?> modelClass, String expression) {
        String sql = "SELECT " + expression + " FROM " + Table.of(modelClass).name
                + (where == null ? "" : " WHERE " + where);
        return Connector.getDatabase().rawQuery(sql, args);
    }
}
