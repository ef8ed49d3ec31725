/*
 * Receives the close broadcast that NotificationTool sets as each notification's delete intent and
 * passes the dismissed notification id to a listener. The owner calls registerReceiver and later
 * onDestroy. The isregister flag makes a repeated register or unregister do nothing.
 */
package com.lorretra.healthmeter.tool.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

public class NotificationToolReceiver extends BroadcastReceiver {
    public static final int myPid = Process.myPid();
    /**
     * The action and the extra key end with the process id, so delete intents created by an
     * earlier process of the app do not match after a restart.
     */
    public static final String ACTION_Close = "NotificationTool_Close"   +myPid;
    public static final String DATA_Close_ID = "DATA_Close_ID"  +myPid;
    private Boolean isregister = false;
    private NotificationListener listener;
    public Context context;

    public NotificationToolReceiver(Context context, NotificationListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void registerReceiver() {
        if (!isregister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_Close);
            context.registerReceiver(NotificationToolReceiver.this, intentFilter);
            isregister = true;
        }
    }

    public void onDestroy() {
        if (isregister) {
            context.unregisterReceiver(NotificationToolReceiver.this);
            isregister = false;
        }
    }

    public interface NotificationListener {
        void Close(int mNotifacationId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_Close)) {
            // If the extra is missing, the listener receives id 0.
            int id = intent.getIntExtra(DATA_Close_ID, 0);
            listener.Close(id);
        }
    }
}
