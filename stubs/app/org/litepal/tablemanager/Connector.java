package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.Table;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A small stand-in for the LitePal library, written from this project's calls (not the library's
 * code). Opens the app's SQLite database as assets/litepal.xml describes it:
 * {@code <dbname value=".."/>}, {@code <version value=".."/>} and one
 * {@code <mapping class=".."/>} per model class, whose table is created when the database is
 * opened (if it does not exist yet).
 */
public class Connector {

    private static SQLiteDatabase db;
    private static Context dbContext;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePalApplication has not been created");
        }
        // Reopened when the application instance changed (each Robolectric test has its own).
        if (db == null || !db.isOpen() || dbContext != context) {
            if (db != null && db.isOpen()) db.close();
            db = open(context);
            dbContext = context;
        }
        return db;
    }

    private static SQLiteDatabase open(Context context) {
        String dbName = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) dbName = dbName + ".db";
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        try {
            for (String name : classes) {
                // Only missing tables are created: after a raised version, existing tables keep
                // their old columns here, whereas LitePal upgrades them to the mapped fields.
                database.execSQL(Table.of(Class.forName(name)).createSql());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("litepal.xml maps a missing class", e);
        }
        database.setVersion(version);
        return database;
    }
}
