package com.lorretra.healthmeter.tool.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new text replaces the one showing.
 */
public class MyToast {
    private static Toast toast;

    public static void makeText(Context context, int resId) {
        makeText(context, context.getString(resId));
    }

    public static void makeText(Context context, String text) {
        // The toast that is showing is cancelled first, so quick calls do not queue up behind it.
        if (toast != null) toast.cancel();
        // the application context, so the toast may outlive the page that showed it
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel(Context context) {
        if (toast != null) toast.cancel();
    }
}
