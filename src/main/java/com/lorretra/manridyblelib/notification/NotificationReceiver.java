/*
 * Listens for one broadcast action, the notification's close button, and passes each match to the
 * callback. Close() builds the intent that fires it. registerReceiver and onDestroy are paired
 * through isregister, so repeated calls neither register twice nor unregister a receiver that is
 * not registered.
 */
package com.lorretra.manridyblelib.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

/**
 * Receives the close button of the service notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Includes the process id, like NotificationToolReceiver, so only this process matches.
     */
    public static final String ACTION_Close = "ManBluetooth_Close" + Process.myPid();
    /**
     * Guards both directions, because Context.unregisterReceiver throws for a receiver that is not
     * registered.
     */
    private boolean isregister = false;
    private Context context;
    private Callback callback;

    public interface Callback {
        void onReceiver();
    }

    public NotificationReceiver(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The broadcast the close button sends.
     */
    public static Intent Close() {
        // The intent carries only the action, which is all the registered IntentFilter matches on.
        return new Intent(ACTION_Close);
    }

    public void registerReceiver() {
        if (!isregister) {
            context.registerReceiver(this, new IntentFilter(ACTION_Close));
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
        // The filter already admits only this action, so this check only matters when onReceive is
        // called directly with another intent.
        if (ACTION_Close.equals(intent.getAction())) {
            callback.onReceiver();
        }
    }
}
