package com.lorretra.manridyblelib.main;

import android.content.Context;
import android.content.Intent;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.notification.NotificationBean;

/**
 * Commands to BluetoothLeService, one intent action each (read in its onStartCommand).
 * Sent with startService: the app targets SDK 28 and sends them from the foreground or from the
 * running service, and the service goes foreground itself on its first command.
 */
public class ServiceCommand {
    /**
     * Target of the service notification, set by the application before the first command.
     */
    public static NotificationBean notificationBean;

    /**
     * Every command carries the notification bean, since the service builds its notification from
     * whichever command reaches it first.
     */
    private static Intent getIntent(Context context, String action) {
        // The action string is what onStartCommand switches on, so these strings must match it
        // exactly.
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(action);
        // This extra is put even while notificationBean is still null.
        intent.putExtra("CONNECT_ACTION_START_Bean", notificationBean);
        return intent;
    }

    /**
     * Every command goes through here, so a change to how the service is started applies to all of
     * them.
     */
    private static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * Starts the service and the reconnect to the saved device.
     */
    public static void start(Context context) {
        startService(context, getIntent(context, "CONNECT_ACTION_START"));
    }

    /**
     * Main screen registered: leaves DFU mode.
     */
    public static void Mainstart(Context context) {
        startService(context, getIntent(context, "CONNECT_ACTION_Main_START"));
    }

    public static void OpenBle(Context context) {
        startService(context, getIntent(context, "CONNECT_ACTION_OPEN_BLE"));
    }

    /**
     * Connects a scanned device; on success the service stores it as the bound device.
     */
    public static void connect(Context context, BleBase base) {
        Intent intent = getIntent(context, "CONNECT_ACTION_CONNECT");
        // The same extra key carries the device for connect, unbinding and send.
        intent.putExtra("CONNECT_DATA_Base", base);
        startService(context, intent);
    }

    public static void UnBinding(Context context, BleBase base) {
        Intent intent = getIntent(context, "CONNECT_ACTION_UNBINDING");
        intent.putExtra("CONNECT_DATA_Base", base);
        startService(context, intent);
    }

    /**
     * App in the foreground (true) or background (false): shorter or longer scan pauses.
     */
    public static void changeShow(Context context, boolean show) {
        Intent intent = getIntent(context, "CONNECT_CHANGE_SHOW");
        // Read back as a boolean under this key; true means the app is shown.
        intent.putExtra("CONNECT_CHANGE_SHOW_START", show);
        startService(context, intent);
    }

    public static void logIn(Context context) {
        startService(context, getIntent(context, "CONNECT_ACTION_LOGIN"));
    }

    public static void logOut(Context context) {
        startService(context, getIntent(context, "CONNECT_ACTION_LOGOUT"));
    }

    /**
     * Writes one command frame to the device.
     */
    public static void send(Context context, BleBase base, byte[] data) {
        Intent intent = getIntent(context, "CONNECT_ACTION_Byte");
        intent.putExtra("CONNECT_DATA_Base", base);
        intent.putExtra("CONNECT_DATA_Byte", data);
        startService(context, intent);
    }

    /**
     * Screen switched on: the service has no action of its own for it, so this is a START, which
     * resumes the search when disconnected and restarts the device when connected.
     */
    public static void ScreenOn(Context context) {
        start(context);
    }

    public static void stop(Context context) {
        // Needs no action or notification bean, since stopping does not go through onStartCommand.
        context.stopService(new Intent(context, BluetoothLeService.class));
    }
}
