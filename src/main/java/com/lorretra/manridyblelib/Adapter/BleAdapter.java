/*
 * Manages the Bluetooth LE links to remote devices. It acts as the single BluetoothGattCallback
 * for every connectGatt it starts, and it routes each GATT callback by device address to the
 * matching BleItem in BleList. connect allows only one pending connection at a time, tracked in
 * Connecting, and caps the list at MaxBle. State callbacks then mark items connected, or tear them
 * down and remove them. App commands (the sendType overloads, setClock, sendSedentary and setApp)
 * are encoded by BleCmd and handed to the item's LostWriteData. onEvent dispatches bus events to
 * those methods or to EventCallback, and onDestroy must be called at the end to release items and
 * unregister.
 */
package com.lorretra.manridyblelib.Adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Bean.Clock;
import com.lorretra.manridyblelib.Bean.bean.Sedentary;
import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleCmdType;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.AppEvent;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceListEvent;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.EventBean.bean.SedentaryEvent;
import com.lorretra.manridyblelib.EventBean.bean.setClockEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙适配器<p/>
 */
public class BleAdapter extends BluetoothGattCallback {
    private static final String TAG = BleAdapter.class.getSimpleName();
    /**
     * One item per device in the list. GATT callbacks and main-thread event handling both walk and
     * change it, and a copy-on-write list gives each loop a snapshot, so a remove inside a
     * for-each loop does not throw.
     */
    private CopyOnWriteArrayList<BleItem> BleList = new CopyOnWriteArrayList<>();

    /**
     * Receiver for device-change, device-action and other events; it may be null, and every use
     * checks for that.
     */
    private EventCallback callback;
    /**
     * Upper bound on BleList size checked in mConnect; with 1, a second device is refused until
     * the first item is removed.
     */
    private int MaxBle = 1;
    /**
     * Running device-list state that is fed every ChangesDeviceEvent in onEvent, before the
     * callback sees it.
     */
    private ChangesDeviceListEvent ListEvent = new ChangesDeviceListEvent();


    /**
     * Hooks through which onEvent hands three event kinds back to the app, on the main thread
     * because of the subscription mode.
     */
    public interface EventCallback {
        void ChangesDeviceEvent(ChangesDeviceEvent event);

        void DeviceActionEvent(DeviceActionEvent event);

        void OtherEvent(OtherEvent event);
    }

    public BleTool mBleTool;
    /**
     * Address of the device whose connection is in progress, or empty. It is set in mConnect and
     * cleared on service discovery, disconnect, a DISCONNECTED callback or a failed-state event;
     * while it is non-empty, mConnect refuses every new connect.
     */
    private String Connecting = "";

    /**
     * Intent actions sent through LocalBroadcastManager by broadcastUpdate, with extras
     * BLUETOOTH_DATA for the value and BLUETOOTH_MAC for the address.
     */
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";//收到数据
    public static final String ACTION_DATA_WRITE_SUCCESS= "ACTION_DATA_WRITE_SUCCESS";//写入成功


    private Context context;
    /**
     * Registers this object for bus events at construction, so onDestroy must be called to
     * unregister it; otherwise the bus keeps delivering to it.
     */
    public BleAdapter(Context context) {
        this.context = context;
        mBleTool = new BleTool(context);
        EventTool.register(this);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public void OpenBle() {
        mBleTool.openBLE();
    }

    /**
     * With sticky = true, the last sticky event of a matching type already posted can be delivered
     * as soon as this object registers. Types not listed below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }
        if (event instanceof ChangesDeviceEvent) {
            ChangesDeviceEvent changesDeviceEvent = (ChangesDeviceEvent) event;
            // State -1 marks a failed or dropped connection. The item is removed once it is down
            // itself (a refused connect's -1 leaves a live item alone), and Connecting is cleared
            // if it pointed at that device, so a new connect is not blocked forever.
            if (changesDeviceEvent.getBleStatus().getState() == BleStatus.state_disconnect) {
                //移除连接异常设备
                int id = BleTool.hasBleItem(BleList, changesDeviceEvent.getBleBase());
                if (id >= 0 && BleList.get(id).changesData.getBleStatus().getState() == BleStatus.state_disconnect) {
                    if (BleList.get(id).isDevice(Connecting)) {
                        Connecting = "";
                    }
                    BleList.remove(id);
                }
            }
            // Runs for every ChangesDeviceEvent, whatever its state, and also after the removal
            // above, so listeners see the final state.
            ListEvent.Changes(changesDeviceEvent);
            if (callback != null) {
                callback.ChangesDeviceEvent(changesDeviceEvent);
            }
        } else if (event instanceof SedentaryEvent) {
            sendSedentary((SedentaryEvent) event);
        } else if (event instanceof setClockEvent) {
            setClock((setClockEvent) event);
        } else if (event instanceof AppEvent) {
            setApp((AppEvent) event);
        } else if (event instanceof DeviceActionEvent) {
            DeviceActionEvent deviceActionEvent= (DeviceActionEvent) event;
            if (callback!=null){
                callback.DeviceActionEvent(deviceActionEvent);
            }
        } else if (event instanceof OtherEvent) {
            OtherEvent otherEvent= (OtherEvent) event;
            if (callback!=null){
                callback.OtherEvent(otherEvent);
            }
        }
    }
    /**
     * While true, onConnectionStateChange ignores every callback so a firmware-update process can
     * own the link.
     */
    private boolean isDFU = false;
    /**
     * Only acts when the flag actually changes. Leaving DFU mode (true to false) calls onDestroy
     * on every item; entering it changes nothing else.
     */
    public void setDFU(boolean DFU) {
        if (isDFU!=DFU) {
            isDFU = DFU;
            if (!DFU){
                for (BleItem item : BleList) {//断开所有连接设备
                    item.onDestroy();
                }
            }
        }

    }
    /**
     * Applies the OTA flag to every item whose address matches base; base must not be null.
     */
    public void ota(boolean Ota,BleBase base){
        for (BleItem item : BleList) {
            if (item.isDevice(base.getAddress())) {
                item.setOta(Ota);
            }
        }
    }
    /**
     * 配置所有蓝牙设备,并监听返回数据.
     */
    public void start(BleBase base) {
        // With items present, start() re-runs each item's setup. With none, it posts a disconnect
        // state for base so listeners learn that the device is not linked.
        if (BleList.size()>0) {
            for (BleItem item : BleList) { //注册并开始调用监听
                item.start();
            }
        }else if (base!=null){
            BleStatus Status = new BleStatus();
            Status.setState(BleStatus.state_disconnect);//直接下发断线
            EventTool.post(new ChangesDeviceEvent(base, Status));
            saveBleBase=base;
        }
    }
    public void StartSendImage(BleBase base,String url) {
        for (BleItem item : BleList) {
            if (base.getAddress().equals(item.changesData.getBleBase().getAddress())){
                item.StartSendImage(url );
            }
        }
    }
    /**
     * Remembers the base handed to start while no item existed.
     */
    private BleBase saveBleBase;
    /**
     * 连接蓝牙设备
     */
    public boolean connect(BleBase base) {
        // A refused connect still reports a disconnect-state event, which onEvent then passes on
        // to the callback; the boolean only tells the caller whether connectGatt was started.
        if (!mConnect(base)) {
            BleStatus Status = new BleStatus();
            Status.setState(BleStatus.state_disconnect);//直接下发断线
            EventTool.post(new ChangesDeviceEvent(base, Status));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 连接蓝牙设备逻辑
     */
    private boolean mConnect(BleBase base) {
        Log.e(TAG, "connect");
        // The pending-connection check comes first, so while Connecting holds an address, every
        // call fails before base is even examined.
        if (!TextUtils.isEmpty(Connecting) || mBleTool.GetAdapter() == null) {
            Log.e(TAG, "!TextUtils.isEmpty(Connecting) || mBleTool.GetAdapter() == null");
            return false;
        }

        if (base == null) {
            Log.e(TAG, "mBase == null");
            return false;
        }
        if (TextUtils.isEmpty(base.getAddress())) {
            Log.e(TAG, "TextUtils.isEmpty(mBase.getAddress())");
            return false;
        }
        // Refuses a device that already has an item, so duplicate connects never open a second
        // GATT for the same address.
        if (BleTool.hasBleItem(BleList, base) >= 0) {
            Log.e(TAG, "BleTool.hasBleItem(BleList, mBase) >= 0");
            return false;
        }
        BluetoothDevice device = mBleTool.GetAdapter().getRemoteDevice(base.getAddress());
        if (device == null) {
            Log.e(TAG, "device == null");
            return false;
        }

        // With MaxBle 1 and one item already listed, size 1 >= 1 rejects the request.
        if (BleList.size() >= MaxBle) {
            Log.e(TAG, "is Max=" + BleList.size());
            return false;
        }

        Log.e(TAG, "device=" + device.getName());
        Log.e(TAG, "device=" + device.getAddress());
        // Set before connectGatt so the callbacks that follow can find the pending address.
        Connecting = base.getAddress();
        // autoConnect is false, and this adapter is the callback, so all GATT events for the
        // device come back to the overrides below.
        BleItem item = new BleItem(context, device.connectGatt(context, false, this), base);
        BleList.add(item);
        return true;
    }

    /**
     * Asks every listed item to sync; it does nothing when the list is empty.
     */
    public void sync() {
        for (BleItem item : BleList) {
            item.sync();
        }
    }

    /**
     * 断开蓝牙设备
     */
    public void disconnect(BleBase base) {
        // base must not be null. Clearing Connecting here lets a new connect proceed even if no
        // callback arrives.
        if (base.getAddress().equals(Connecting)) {
            Connecting = "";
        }
        Log.e(TAG, "disconnect=" + base.getName());
        Log.e(TAG, "disconnect=" + base.getAddress());
        int device_id = BleTool.hasBleItem(BleList, base);
        Log.e(TAG, "disconnect_id=" + device_id);
        // The item is only torn down here and stays in BleList; the STATE_DISCONNECTED callback or
        // a disconnect-state event removes it.
        if (device_id >= 0) {
            BleList.get(device_id).onDestroy();
        }
    }

    /**
     * 断开并解绑蓝牙设备
     */
    public void unBinding(BleBase base) {
        // Posts the unbind state before tearing the link down, so listeners get the unbind before
        // any later disconnect report.
        BleStatus Status = new BleStatus();
        Status.setState(BleStatus.state_Unbind);//解绑并下发断线
        EventTool.post(new ChangesDeviceEvent(base, Status));
        disconnect(base);
    }

    /**
     * 生命周期销毁，应当在onDestroy调用
     */
    public void onDestroy() {
        // Tears down every item, then empties the list and leaves the bus, so no event reaches a
        // half-cleared adapter.
        for (BleItem item : BleList) {//断开所有连接设备
            item.onDestroy();
        }
        BleList.clear();
        EventTool.unregister(this);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // During DFU, connection changes are left entirely to the update process: no item is
        // marked or removed.
        if (isDFU){
            return;
        }
        Log.e(TAG, "onConnectionStateChange=" + newState);
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                boolean isConnected = false;
                for (BleItem item : BleList) {
                    if (item.isDevice(gatt.getDevice().getAddress())) {
                        isConnected = true;
                        // Connected() runs only while the item's state is still at or below
                        // connected, so a repeat CONNECTED callback does not restart an item that
                        // has moved further.
                        if (item.changesData.getBleStatus().getState()<=BleStatus.state_connected) {
                            Log.e(TAG, "STATE_CONNECTED" );
                            Log.e(TAG, "gatt=" + gatt.getDevice().getName());
                            Log.e(TAG, "gatt=" + gatt.getDevice().getAddress());
                            item.Connected();
                        }
                        break;
                    }
                }
                // A link that has no item, for example one opened before the item was removed, is
                // dropped at once and reported with OtherEvent.
                if (!isConnected) {
                    Log.e(TAG, "STATE_CONNECTED_disconnect" );
                    gatt.disconnect();
                    EventTool.post(new OtherEvent(1,gatt.getDevice().getAddress()));
                }
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                // Any drop of the pending device frees the connect slot, whether or not it has an
                // item.
                if (gatt.getDevice().getAddress().equals(Connecting)) {
                    Connecting = "";
                }
                boolean  isClose=true;
                for (BleItem item : BleList) {
                    if (item.isDevice(gatt.getDevice().getAddress())) {
                        Log.e(TAG, "STATE_DISCONNECTED" );
                        item.onDestroy();
                        // Removal inside the loop is allowed because the iterator works on a
                        // snapshot; the break stops after the first match.
                        BleList.remove(item);
                        isClose=false;
                        break;
                    }
                }
                // A disconnect with no matching item still closes the GATT so its resources are
                // released, and it is reported like the unknown CONNECTED case.
                if (isClose) {
                    Log.e(TAG, "STATE_DISCONNECTED_close" );
                    gatt.close();
                    EventTool.post(new OtherEvent(1,gatt.getDevice().getAddress()));
                }
                break;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        Log.e(TAG, "onServicesDiscovered");
        // Service discovery ends the pending phase, so another connect may start from here on.
        if (gatt.getDevice().getAddress().equals(Connecting)) {
            Connecting = "";
        }
        for (BleItem item : BleList) {
            if (item.isDevice(gatt.getDevice().getAddress())) {
                // If notifications cannot be enabled, the device is disconnected; the DISCONNECTED
                // callback then removes its item.
                Boolean isNotification = item.enableLostNoti();
                if (!isNotification) {
                    gatt.disconnect();
                }
                Log.e(TAG, "isNotification=" + isNotification);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Parsing goes to the item owning this address. The local broadcast below is sent even
        // when no item matches.
        for (BleItem item : BleList) {
            if (item.isDevice(gatt.getDevice().getAddress())) {
                item.readData(characteristic.getValue());
            }
        }
        broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue(),gatt.getDevice().getAddress());
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        Log.e(TAG, "onDescriptorRead");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Log.e(TAG, "onDescriptorWrite=" + descriptor.getUuid());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Each write completion, whatever its status, goes to the matching item, which can use it
        // to send its next queued packet.
        for (BleItem item : BleList) {
            if (item.isDevice(gatt.getDevice().getAddress())) {
                item.onCharacteristicWrite(status,characteristic);
            }
        }
        // Broadcast under the success action for every completion, with the characteristic's
        // current value.
        broadcastUpdate(ACTION_DATA_WRITE_SUCCESS, characteristic.getValue(),gatt.getDevice().getAddress());
        Log.e(TAG, "onCharacteristicWrite=" + status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Log.e(TAG, "onCharacteristicRead");
    }
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        // Failed RSSI reads are dropped and never reach an item.
        if (status!=BluetoothGatt.GATT_SUCCESS){return;}
        for (BleItem item : BleList) {
            if (item.isDevice(gatt.getDevice().getAddress())) {
                item.onReadRemoteRssi(gatt,rssi,status);
            }
        }
    }
    public void sendType(BleBase base, String type, int value){
        // The loop keeps the last matching item, which is the only one while addresses stay
        // unique; without a match the command is silently dropped.
        BleItem BleItem = null;
        for (BleItem item : BleList) {//找出对应设备
            if (item.isDevice(base.getAddress())) {
                BleItem=item;
            }
        }
        if (BleItem == null) return;
        switch (type){
            case BleCmdType.SportTarget:
                BleItem.LostWriteData(BleCmd.setSportTarget(value));
                break;
            case BleCmdType.LostAlert_On:
                BleItem.LostWriteData(BleCmd.setLostDeviceAlert(1,value));
                break;
            case BleCmdType.LostAlert_Off:
                BleItem.LostWriteData(BleCmd.setLostDeviceAlert(0,value));
                break;
        }
    }
    /**
     * Raw bytes for one device; it does nothing if there is no matching item or data is null.
     */
    public void sendType(BleBase base,byte[] data){
        BleItem BleItem = null;
        for (BleItem item : BleList) {//找出对应设备
            if (item.isDevice(base.getAddress())) {
                BleItem=item;
            }
        }

        if (BleItem == null || data==null) return;
        BleItem.LostWriteData(data);
    }
    /**
     * Writes the same bytes to every listed item, without a null check on data.
     */
    public void sendType(byte[] data){

        for (BleItem item : BleList) {
            item.LostWriteData(data);
        }

    }
    /**
     * Fans a named command out to every item through the per-device overload below.
     */
    public void sendType(String type){
        for (BleItem item : BleList) {
            sendType(item.changesData.getBleBase(),type);
        }
    }

    /**
     * Maps a command name from BleCmdType to its encoded packet; a name that matches no case sends
     * nothing.
     */
    public void sendType(BleBase base,String type){
        BleItem BleItem = null;
        for (BleItem item : BleList) {//找出对应设备
            if (item.isDevice(base.getAddress())) {
                BleItem=item;
            }
        }
        if (BleItem == null) return;

        switch (type){
            case BleCmdType.find_0:
                BleItem.LostWriteData(BleCmd.findDevice(0));
                break;
            case BleCmdType.find_1:
                BleItem.LostWriteData(BleCmd.findDevice(1));
                break;
            case BleCmdType.find_2:
                BleItem.LostWriteData(BleCmd.findDevice(2));
                break;
            case BleCmdType.find_3:
                BleItem.LostWriteData(BleCmd.findDevice(3));
                break;

            case BleCmdType.Camera_Open:
                BleItem.LostWriteData(BleCmd.setCameraViewOnOff(1));
                break;
            case BleCmdType.Camera_Close:
                BleItem.LostWriteData(BleCmd.setCameraViewOnOff(0));
                break;
            case BleCmdType.Camera_Complete:
                BleItem.LostWriteData(BleCmd.setCameraNotify(0));
                break;

            case BleCmdType.Wrist_On:
                BleItem.LostWriteData(BleCmd.setWristOnOff(1));
                break;
            case BleCmdType.Wrist_Off:
                BleItem.LostWriteData(BleCmd.setWristOnOff(0));
                break;

            case BleCmdType.HR_On:
                BleItem.LostWriteData(BleCmd.setHrTest(2));
                break;
            case BleCmdType.HR_Off:
                BleItem.LostWriteData(BleCmd.setHrTest(0));
                break;

            case BleCmdType.Micto_On:
                BleItem.LostWriteData(BleCmd.setMcroTest(1));
                break;
            case BleCmdType.Micro_Off:
                BleItem.LostWriteData(BleCmd.setMcroTest(0));
                break;

            case BleCmdType.Light_low:
                BleItem.LostWriteData(BleCmd.setLight(0));
                break;
            case BleCmdType.Light_center:
                BleItem.LostWriteData(BleCmd.setLight(1));
                break;
            case BleCmdType.Light_high:
                BleItem.LostWriteData(BleCmd.setLight(2));
                break;

            case BleCmdType.Unit_Metric:
                BleItem.LostWriteData(BleCmd.setUnit(0));
                break;
            case BleCmdType.Unit_Inch:
                BleItem.LostWriteData(BleCmd.setUnit(1));
                break;

            case BleCmdType.Time_24:
                BleItem.LostWriteData(BleCmd.setHourSelect(0));
                break;
            case BleCmdType.Time_12:
                BleItem.LostWriteData(BleCmd.setHourSelect(1));
                break;

            case BleCmdType.Alert_Phone:
                BleItem.LostWriteData(BleCmd.setInfoAlert(0));
                break;
            case BleCmdType.Alert_Msm:
                BleItem.LostWriteData(BleCmd.setInfoAlert(1));
                break;
            case BleCmdType.Alert_APP:
                BleItem.LostWriteData(BleCmd.setInfoAlert(2));
                break;
            case BleCmdType.Alert_CallPhone:
                BleItem.LostWriteData(BleCmd.setInfoAlert(3));
                break;
            case BleCmdType.GetTestSleep:
                BleItem.LostWriteData(BleCmd.getSleepStats());
                break;
            case BleCmdType.Alert_affirmFind:
                BleItem.LostWriteData(BleCmd.affirmFind());
                break;
        }
    }
    private void sendSedentary(SedentaryEvent event) {
        BleItem BleItem = null;

        for (BleItem item : BleList) {//找出对应设备
            if (item.isDevice(event.getBleBase().getAddress())) {
                BleItem=item;
            }
        }

        Sedentary sedentary = event.getSedentary();
        if (BleItem == null) return;
        if (sedentary == null) return;
        // Nap start and end default to 12:00 and 14:00 when unset. The day window comes from the
        // bean unchanged.
        String[] times = new String[]{
                sedentary.getNapStartTime() == null ? "12:00" : sedentary.getNapStartTime(),
                sedentary.getNapEndTime() == null ? "14:00" : sedentary.getNapEndTime(),
                sedentary.getStartTime(), sedentary.getEndTime()
        };
        // The second numeric argument scales minutes by 100/60; for example, space 30 gives
        // (int)(50.0) = 50, and 45 gives 75.
        int space=sedentary.getSpace();
        // Flags are encoded as 1 for on and 0 for off, and the item must exist and the bean must
        // not be null for anything to be sent.
        BleItem.LostWriteData(BleCmd.setSedentaryAlert(
                sedentary.isSedentaryOnOff() ? 1 : 0, //久坐提醒开关
                sedentary.isSedentaryNap() ? 1 : 0, //午休提醒开关
                space,
                (int) (space / 60d * 100),
                times
        ));
    }
    public void setClock(setClockEvent event){
        BleItem BleItem = null;

        for (BleItem item : BleList) {//找出对应设备
            if (item.isDevice(event.getBleBase().getAddress())) {
                BleItem=item;
            }
        }

        List<Clock> Clocks = event.getClocks();
        if (BleItem == null) return;
        if (Clocks == null) return;

        // Up to three clocks go in a single setAlarm packet; four or more take the three-packet
        // path.
        if (Clocks.size()>3) {
            set15Clock(BleItem,Clocks);
        }else {
            //先设置手腕3个闹钟
            String[] times = new String[Clocks.size()];
            int[] states = new int[Clocks.size()];
            for (int i = 0; i < Clocks.size(); i++) {
                times[i] = Clocks.get(i).getTime();
                // Each clock state is encoded as 1 when on and 2 when off; set15Clock uses the
                // same encoding.
                states[i] = Clocks.get(i).getOnOff() ? 1 : 2;
            }
            BleItem.LostWriteData(BleCmd.setAlarm(times, states));
        }

    }
    /**
     * Sends up to 12 clocks (the device's slots); a packet with fewer clocks leaves the rest of its
     * slots empty, and anything beyond 12 is not sent.
     */
    public void set15Clock(BleItem BleItem,List<Clock> Clocks){
        int size=Clocks.size();
        // 分三包下发：5 + 5 + 2 个闹钟
        String[] times = new String[Math.min(size, 5)];
        int[] states = new int[times.length];
        for (int i = 0; i < times.length; i++) {
            times[i] = Clocks.get(i).getTime();
            states[i] = Clocks.get(i).getOnOff() ? 1 : 2;
        }
        BleItem.LostWriteData(BleCmd.set15Alarm(times, states,(byte)0x80));

        // Second packet covers clocks 5–9; for example, with 7 clocks it gets min(max(2,0),5) = 2.
        String[] times1 = new String[Math.min(Math.max(size - 5, 0), 5)];
        int[] states1 = new int[times1.length];
        for (int i = 0; i < times1.length; i++) {
            times1[i] = Clocks.get(i+5).getTime();
            states1[i] = Clocks.get(i+5).getOnOff() ? 1 : 2;
        }
        BleItem.LostWriteData(BleCmd.set15Alarm(times1, states1,(byte)0x81));

        // Third packet covers clocks 10–11; with 7 clocks its length is min(max(-3,0),2) = 0, yet
        // an empty packet is still sent.
        String[] times2 = new String[Math.min(Math.max(size - 10, 0), 2)];
        int[] states2 = new int[times2.length];
        for (int i = 0; i < times2.length; i++) {
            times2[i] = Clocks.get(i+10).getTime();
            states2[i] = Clocks.get(i+10).getOnOff() ? 1 : 2;
        }
        BleItem.LostWriteData(BleCmd.set15Alarm(times2, states2,(byte)0x82));
    }
    public void setApp(AppEvent event){
        for (BleItem item : BleList) {
            // A null content sends only the app name/id alert; otherwise the content bytes go with
            // it. The local here shadows the context field.
            byte[] context=event.getContext();
            if (item == null) continue;
            if (context==null) {
                item.LostWriteData(BleCmd.setAppAlertName(event.getId(), event.getTy()));
            }else {
                item.LostWriteData(BleCmd.setAppAlertContext(event.getId(), event.getTy(), context));
            }
        }

    }

    //发送数据广播出去
    private void broadcastUpdate(String action, byte[] data, String mac) {
        // Null data or mac just leaves that extra out; delivery is local to this app's process.
        Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtra("BLUETOOTH_DATA", data);
        }
        if (mac != null) {
            intent.putExtra("BLUETOOTH_MAC",mac);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
