/*
 * Runs one shared BLE scan cycle while at least one listener is registered, and passes each named
 * device found to every listener. addListener starts the cycle when the list first holds one
 * listener, and removeListener stops it when the list is empty. A one-second timer switches
 * between an idle phase of stopTimeNum ticks and a scan phase of 10 ticks. When a scan phase ends,
 * it also posts the bound device saved in BleSPTool, if there is one. Scan results go into a
 * Bundle and are posted to hanLeScan, which calls the listeners.
 */
package com.lorretra.manridyblelib.BleTool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.bean.DeviceListName;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SearchBle，搜索蓝牙设备
 */
public class SearchBle {

    private static final String TAG = SearchBle.class.getSimpleName();

    private Context mContext;
    private BleTool mBleTool;
    private BleSPTool spTool;
    /**
     * Only the first Context passed to getInstance is kept; later calls return this object and
     * ignore their argument.
     */
    private static SearchBle instance = null;
    private Timer timer,timer_stop;
    /**
     * Registered listeners, without duplicates; whether the list is empty decides whether the
     * timer cycle runs.
     */
    private ArrayList<SearchListener.ScanListener> ListenerList = new ArrayList<>();
    private int minrssi = -95;
    /**
     * Saved name filter; reloaded on each addListener, so results found after that use the current
     * names.
     */
    private DeviceListName listName;
    /**
     * True during the scan phase and false during the idle phase; the timer task reads it on each
     * tick.
     */
    private boolean isstart = false;
    /**
     * Counts timer ticks in the current phase and is reset to 0 at each phase switch.
     */
    private int stopNum = 0;
    private int stopTimeNum = 3;//停止间隔，秒，默认3秒停
    public void Reset() {
    }


    private SearchBle(Context mContext) {
        this.mContext = mContext;
        mBleTool = new BleTool(mContext);
        spTool = new BleSPTool(mContext);
        listName = spTool.getDeviceFilter();
    }

    public BleBase getSaveBleBase() {
        return spTool.getBindingDevice();
    }

    /**
     * The timer reads the field on every tick, so a new value applies from the next idle phase.
     */
    public void setStopTimeNum(int stopTimeNum) {
        this.stopTimeNum = stopTimeNum;
    }

    /**
     * @param mContext 获取SearchBle实例
     * @return SearchBle实例
     */
    public static SearchBle getInstance(Context mContext) {
        if (instance == null) {
            synchronized (SearchBle.class) {
                if (instance == null) {
                    instance = new SearchBle(mContext);
                }
            }
        }
        return instance;
    }



    /**
     * 设置监听
     *
     * @param listener 监听回调
     */
    public void addListener(SearchListener.ScanListener listener) {
        if (!ListenerList.contains(listener)) {
            ListenerList.add(listener);
        }
        // A duplicate add while this is the only listener also gets here, so the running cycle is
        // restarted from its first tick.
        if(ListenerList.size()==1){
            startSearch();
        }
        listName = spTool.getDeviceFilter();
        Log.e("abc",new Gson().toJson(listName));
    }

    public void removeListener(SearchListener.ScanListener listener){
        ListenerList.remove(listener);
        // A remove on an already empty list also calls stopSearch.
        if(ListenerList.size()==0){
            stopSearch();
        }
    }

    private void startSearch() {
        // Cancels any existing timers first, so only one cycle runs at a time.
        stopSearch();
        if (isNew()) {
            timer_stop = new Timer();
            isstart = false;
            // Starting at 15 makes the first tick (16 ≥ 3) begin scanning at once. Default cycle:
            // ticks 1..10 scan, then 3 idle ticks, so about 10 s on and 3 s off.
            stopNum = 15;
            timer_stop.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("BleNum","stopNum="+stopNum);
                    Log.e("BleNum","stopTimeNum="+stopTimeNum);
                    stopNum++;
                    if(isstart){//扫描中
                        if(stopNum>=10){//扫描时间满了，停止扫描，回调已绑定设备
                            stop();
                            isstart = false;
                            stopNum = 0;
                            BleBase saveBleBase = getSaveBleBase();
                            if(saveBleBase!=null){
                                Bundle bundle = new Bundle();
                                bundle.putParcelable(hanKey_Ble, saveBleBase);
                                Message msg = new Message();
                                msg.setData(bundle);
                                hanLeScan.sendMessage(msg);
                            }
                        }
                    }else{
                        if(stopNum>=stopTimeNum){//停止时间满了，启动扫描
                            search();
                            isstart = true;
                            stopNum = 0;
                        }
                    }
                }
            },0,1000);
        }else{
            // Other schedule: restarts the scan every 5 seconds and has no stop phase.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    search();
                }
            }, 0, 5000);
        }
    }


    private void stopSearch(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(timer_stop!=null){
            timer_stop.cancel();
            timer_stop = null;
        }
        stop();
        stopNum = 0;
        isstart = false;
    }


    private boolean isNew(){
        return true;
    }

    /**
     * Returns false when BLE is unavailable or off, and otherwise returns the adapter's
     * startLeScan result. It stops any scan still running with the same callback before starting a
     * new one.
     */
    private  boolean search() {
        if (!mBleTool.hasBleOpen()) {
            return false;
        }
        if (!mBleTool.isBleOpen()) {
            return false;
        }
        mBleTool.GetAdapter().stopLeScan(scanCallback);
        return mBleTool.GetAdapter().startLeScan(scanCallback);
    }
    /**
     * Any exception from the adapter is ignored, so stopSearch still resets the counter and phase
     * afterwards.
     */
    private void stop() {
        try {
            mBleTool.GetAdapter().stopLeScan(scanCallback);
        }catch (Exception e){

        }
    }




    /**
     * Builds a BleBase from each named device and posts it to hanLeScan instead of calling
     * listeners from the scan callback.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        /**
         * 扫描到设备，设备名为空的忽略
         */
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (TextUtils.isEmpty(device.getName())) return;
            Bundle bundle = new Bundle();
            BleBase listBle = new BleBase();
            listBle.setName(device.getName());
            listBle.setAddress(device.getAddress());
            listBle.setRssi(rssi);
            // The device is marked only when its exact name is in the saved filter list.
            listBle.setManDevice(checkFilter(listBle.getName(),listName.getNameList()));
            bundle.putParcelable(hanKey_Ble, listBle);
            bundle.putByteArray(hanKey_scanRecord,scanRecord);
            Message msg = new Message();
            msg.setData(bundle);
            hanLeScan.sendMessage(msg);
        }
    };

    private String hanKey_Ble = "mBle";
    private String hanKey_scanRecord = "scanRecord";
    /**
     * The no-argument Handler runs messages on the Looper of the thread that created this object.
     */
    Handler hanLeScan = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();
            BleBase listBle = data.getParcelable(hanKey_Ble);
            if (listBle == null) return;
            try {
                // Iterates over a copy, so a listener that adds or removes listeners inside
                // onLeScan does not change the list being looped over.
                for(SearchListener.ScanListener listener:new ArrayList<>(ListenerList)){
                    if(listener!=null){
                        listener.onLeScan(listBle);
                    }
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Exact, case-sensitive match; devices with empty names never get here.
     */
    private boolean checkFilter(String name,ArrayList<String> nameList){
        return nameList.contains(name);
    }
}
