package com.lorretra.manridyblelib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the service when the date changes (midnight, or the clock or zone is set), so the
 * notification's step line, which only counts today's steps, is redrawn.
 */
public class DataChangeReceiver extends BroadcastReceiver {
    /**
     * Guards both ways: registering twice would deliver each broadcast twice, and unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private boolean isregister = false;
    private Context context;
    private Callback callback;

    public interface Callback {
        void onReceiver();
    }

    public DataChangeReceiver(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void registerReceiver() {
        if (!isregister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Registered on the constructor's context, so onDestroy must run before that context
            // goes away.
            context.registerReceiver(this, intentFilter);
            isregister = true;
        }
    }

    public void onDestroy() {
        if (isregister) {
            context.unregisterReceiver(this);
            isregister = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so a date, clock or zone change each fires the callback once.
        callback.onReceiver();
    }
}
