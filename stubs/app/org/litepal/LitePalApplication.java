package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * A small stand-in for the LitePal library, written from this project's calls (not the library's
 * code): the application class the app extends, which hands its context to the ORM
 * (org.litepal.tablemanager.Connector opens the database from it).
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        // Set at construction, so the ORM can be used from attachBaseContext/onCreate on. A new
        // application instance (e.g. a new Robolectric test) replaces the old one.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
