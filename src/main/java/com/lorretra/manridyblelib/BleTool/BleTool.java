package com.lorretra.manridyblelib.BleTool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.BleBase;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bluetooth adapter helpers.
 */
public class BleTool {
    private Context context;

    public BleTool(Context context) {
        this.context = context;
    }

    /**
     * The phone's Bluetooth adapter, or null when it has none.
     */
    public BluetoothAdapter GetAdapter() {
        // getSystemService may return null, which is treated like a phone without an adapter.
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getAdapter();
    }

    /**
     * True when the phone has a Bluetooth adapter at all.
     */
    public boolean hasBleOpen() {
        return GetAdapter() != null;
    }

    /**
     * True when Bluetooth is switched on.
     */
    public boolean isBleOpen() {
        BluetoothAdapter adapter = GetAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Switches Bluetooth on; the result arrives as an ACTION_STATE_CHANGED broadcast.
     */
    public void openBLE() {
        BluetoothAdapter adapter = GetAdapter();
        if (adapter != null) {
            // enable() returns at once, and isBleOpen stays false until the broadcast arrives.
            // Without an adapter nothing happens.
            adapter.enable();
        }
    }

    /**
     * Index of the item for the base's address, or -1.
     */
    public static int hasBleItem(CopyOnWriteArrayList<BleItem> list, BleBase base) {
        // Matches through BleItem.isDevice on the address, and the first match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDevice(base.getAddress())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hex dump for logs.
     */
    public static String ByteToString(byte[] bytes) {
        return BitUtil.parseByte2HexStr(bytes);
    }
}
