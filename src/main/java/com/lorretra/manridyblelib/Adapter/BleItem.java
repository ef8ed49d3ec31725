package com.lorretra.manridyblelib.Adapter;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Data.BleParse;
import com.lorretra.manridyblelib.Data.SyncData;
import com.lorretra.manridyblelib.Data.SyncSysData;
import com.lorretra.manridyblelib.Data.send.BleSendImage;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;

import java.util.LinkedList;
import java.util.UUID;

/**
 * 一个已连接的蓝牙设备 (one per GATT).
 * The device offers one service with a write characteristic (app -> device frames) and a notify
 * characteristic (device -> app frames); notifications are enabled through the standard CCCD.
 */
public class BleItem {
    public static final UUID UUID_SERVICE = UUID.fromString("0d950001-2d22-4877-85dd-e831b08c0d58");
    public static final UUID UUID_WRITE = UUID.fromString("0d950002-2d22-4877-85dd-e831b08c0d58");
    public static final UUID UUID_NOTIFY = UUID.fromString("0d950003-2d22-4877-85dd-e831b08c0d58");
    /**
     * Writing ENABLE_NOTIFICATION_VALUE to this descriptor is what turns the device's
     * notifications on.
     */
    public static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Context context;
    public ChangesDeviceEvent changesData;
    public BleParse bleParse;
    private BluetoothGatt gatt;
    private SyncData syncData;
    private SyncSysData syncSysData;
    private BleSendImage sendImage;
    private boolean isOta = false;
    private boolean isStart = false;
    private boolean isDestroy = false;
    /**
     * Android allows one outstanding GATT write: frames wait here and go out one by one, the next
     * on onCharacteristicWrite (no waiting for the device's reply). A busy write is retried.
     */
    private final LinkedList<byte[]> writeList = new LinkedList<>();
    /**
     * Set by the caller that finds the queue idle and cleared only when the run ends. It is always
     * changed under the writeList lock.
     */
    private boolean isWriting = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so that onDestroy can take back a retry that is still pending with
     * removeCallbacks.
     */
    private Runnable retryWrite = this::writeNext;

    public BleItem(Context context, BluetoothGatt gatt, BleBase base) {
        this.context = context;
        this.gatt = gatt;
        changesData = new ChangesDeviceEvent(base, new BleStatus());
        bleParse = new BleParse(context, this);
        syncData = new SyncData(this);
        syncSysData = new SyncSysData(this);
        postState(BleStatus.state_connecting);
    }

    private void postState(int state) {
        changesData.getBleStatus().setState(state);
        EventTool.post(changesData);
    }

    public boolean isDevice(String address) {
        // This is an exact, case-sensitive match, so the address has to be given in the same form
        // the base holds.
        return changesData.getBleBase().getAddress().equals(address);
    }

    public void Connected() {
        postState(BleStatus.state_connected);
        discoverServices();
    }

    public void discoverServices() {
        gatt.discoverServices();
    }

    /**
     * 打开通知: enables the notify characteristic and its CCCD, posts state 2 and starts the sync.
     */
    public boolean enableLostNoti() {
        BluetoothGattService service = gatt.getService(UUID_SERVICE);
        // Each failed step returns false and posts nothing. The state then stays connected and no
        // sync starts.
        if (service == null) return false;
        BluetoothGattCharacteristic notify = service.getCharacteristic(UUID_NOTIFY);
        if (notify == null || !gatt.setCharacteristicNotification(notify, true)) return false;
        BluetoothGattDescriptor descriptor = notify.getDescriptor(UUID_CCCD);
        if (descriptor == null) return false;
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) return false;
        // writeDescriptor only starts the write. The first frames of start() may therefore find
        // the GATT busy and go through the 50 ms retry.
        postState(BleStatus.state_ServicesDiscovered);
        start();
        return true;
    }

    public void readData(byte[] data) {
        // The image transfer sees every incoming frame first. The parser gets the same frame
        // afterwards either way.
        if (sendImage != null && sendImage.isStart()) {
            sendImage.readData(data);
        }
        bleParse.setBleParseData(data);
    }

    //写入数据不排队
    public void LostWriteData(byte[] data) {
        // Only the caller that finds the queue idle starts writing. Every other caller only
        // appends its frame and returns.
        synchronized (writeList) {
            writeList.add(data);
            if (isWriting) return;
            isWriting = true;
        }
        writeNext();
    }

    private void writeNext() {
        byte[] data;
        synchronized (writeList) {
            // This is a peek and not a poll. If the characteristic turns out to be missing, the
            // head frame is dropped together with the rest.
            data = writeList.peek();
            // An empty queue or a destroyed item ends the run. The next LostWriteData starts a new
            // one.
            if (data == null || isDestroy) {
                isWriting = false;
                return;
            }
        }
        BluetoothGattService service = gatt.getService(UUID_SERVICE);
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(UUID_WRITE);
        // When the service or characteristic is missing, every queued frame is discarded.
        if (write == null) {
            synchronized (writeList) {
                writeList.clear();
                isWriting = false;
            }
            return;
        }
        write.setValue(data);
        synchronized (writeList) {
            writeList.poll();
        }
        if (!gatt.writeCharacteristic(write)) {
            // another GATT operation is still running: try the same frame again shortly
            synchronized (writeList) {
                // The frame goes back to the head, so the frames keep their order. isWriting stays
                // true, so new frames only queue behind it.
                writeList.addFirst(data);
            }
            handler.postDelayed(retryWrite, 50);
        }
    }

    /**
     * Any write completion sends the next frame, even one with a failed status. The status only
     * reaches the image transfer.
     */
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic) {
        if (sendImage != null && sendImage.isStart()) {
            sendImage.onCharacteristicWrite(status, characteristic);
        }
        writeNext();
    }

    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The RSSI is only stored; no event is posted for it.
        changesData.getBleBase().setRssi(rssi);
    }

    /**
     * 配置设备并同步数据: pushes the settings, then runs the history sync. Once per connection (it
     * runs on state 2 and again from BleAdapter.start on a first bind); later syncs use sync().
     */
    public void start() {
        if (isStart) return;
        isStart = true;
        // The settings sync is started before the history sync.
        syncSysData.sync();
        syncData.sync();
    }

    public void sync() {
        syncData.sync();
    }

    public boolean isOta() {
        return isOta;
    }

    public void setOta(boolean ota) {
        isOta = ota;
    }

    public void StartSendImage(String url) {
        // Each call replaces the previous transfer. readData and onCharacteristicWrite feed only
        // the current one.
        sendImage = new BleSendImage(this);
        sendImage.start(url);
    }

    /**
     * Runs once: the GATT callback of gatt.disconnect() may call it again.
     */
    public void onDestroy() {
        if (isDestroy) return;
        isDestroy = true;
        syncData.onDestroy();
        // isDestroy is already set above, so a writeNext that still runs stops at its check.
        handler.removeCallbacks(retryWrite);
        synchronized (writeList) {
            writeList.clear();
        }
        // The GATT is disconnected before it is closed. The disconnect state is posted last.
        gatt.disconnect();
        gatt.close();
        postState(BleStatus.state_disconnect);
    }
}
