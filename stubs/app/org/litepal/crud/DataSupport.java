package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A small stand-in for the LitePal library, written from this project's calls (not the library's
 * code): the parent of every stored model. Each model class has its own table (see {@link Table});
 * an object remembers its row in baseObjId, which is 0 until it has been saved.
 * Conditions are SQL where-clauses whose '?' take the following strings as bind arguments,
 * e.g. where("user_id = ? and user = ?", uid, "1").
 */
public class DataSupport {

    /**
     * Row id of this object, 0 while it has no row. A plain long, so Gson copies of a model
     * (JSON in preferences, intents) keep pointing at the same row.
     */
    long baseObjId;

    /**
     * Inserts the object when it has no row yet, otherwise updates its row.
     */
    public boolean save() {
        Table table = Table.of(getClass());
        SQLiteDatabase db = Connector.getDatabase();
        if (baseObjId > 0 && db.update(table.name, table.values(this), "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table.name, null, table.values(this));
        if (id == -1) return false;
        table.setId(this, id);
        return true;
    }

    /**
     * Removes this object's row; returns the number of rows deleted (0 when it had none).
     */
    public int delete() {
        if (baseObjId <= 0) return 0;
        Table table = Table.of(getClass());
        int count = Connector.getDatabase().delete(table.name, "id = ?", new String[]{String.valueOf(baseObjId)});
        table.setId(this, 0);
        return count;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery().findLast(modelClass);
    }

    /**
     * All rows in id order, or only the rows with the given ids.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return new ClusterQuery().find(modelClass);
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return where(conditions).find(modelClass);
    }

    /**
     * Saves every model of the collection in one transaction.
     */
    public static void saveAll(Collection<? extends DataSupport> models) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching the conditions (all rows without conditions); returns their count.
     * A null argument matches no row.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : "1";
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        if (args != null && Arrays.asList(args).contains(null)) return 0;
        return Connector.getDatabase().delete(Table.of(modelClass).name, where, args);
    }
}
