/*
 * Scans for one saved device by its address with BluetoothLeScanner and reports results to a
 * single listener. startSearch saves the listener and device, then runs a one-second timer that
 * switches between stopTimeNum idle ticks and a scan of 15 ticks. At the end of each scan phase,
 * the saved device itself is posted to the listener, whether or not it was found. Results and
 * these posts go through hanLeScan on the creating thread's Looper. stopSearch clears the listener
 * and device and then cancels the timer and scan.
 */
package com.lorretra.manridyblelib.BleTool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorretra.manridyblelib.Bean.BleBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SearchBle2，按地址搜索蓝牙设备
 */
class SearchBle2 {

    public static final int longTime = 15;//长时间停
    public static final int shortTime = 3;//短时间停
    private Context context;
    private BleBase saveBleBase;
    private BleTool mBleTool;
    private Timer timer_stop;
    private SearchListener.ScanListener listener;





    /**
     * True during the scan phase; switched only by the timer task and cancelSearch.
     */
    private boolean isstart = false;
    private int stopNum = 0;
    private int minrssi = -90;
    private int stopTimeNum = 3;//停止间隔，秒，默认3秒停

    private static final String TAG = SearchBle2.class.getSimpleName();


    /**
     * Read on every tick, so it applies from the next idle phase.
     */
    public void setStopTimeNum(int stopTimeNum) {
        this.stopTimeNum = stopTimeNum;
    }

    public SearchBle2(Context context) {
        LogUtil.e(TAG, "SearchBle2");
        this.context = context;
        mBleTool = new BleTool(context);
    }

    public  void startSearch(SearchListener.ScanListener listener, BleBase base) {
        LogUtil.e(TAG, "startSearch");
        // A new cycle starts only if listener is null, no device is saved, or no timer exists. A
        // call with a non-null listener while a cycle runs for a saved device changes nothing, not
        // even the listener or device.
        if(listener==null||this.saveBleBase==null||timer_stop==null){
            this.listener = listener;
            this.saveBleBase = base;
            // cancelSearch keeps listener and saveBleBase, so the values just set survive it.
            cancelSearch();
            timer_stop = new Timer();
            isstart = false;
            // 15 makes the first tick start scanning at once. Default cycle: ticks 1..15 scan,
            // then 3 idle ticks, so about 15 s on and 3 s off.
            stopNum = 15;
            timer_stop.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e(TAG,"isstart="+isstart);
                    LogUtil.e(TAG,"stopNum="+stopNum);
                    LogUtil.e(TAG,"stopTimeNum="+stopTimeNum);
                    stopNum++;
                    if(isstart){//扫描中
                        if(stopNum>=15){//扫描时间满了，停止扫描，回调保存的设备
                            stop();
                            isstart = false;
                            stopNum = 0;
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
                            search(saveBleBase);
                            isstart = true;
                            stopNum = 0;
                        }
                    }
                }
            },0,1000);
        }
    }

    /**
     * Clears the listener and device before cancelling, so the next startSearch always builds a
     * new cycle.
     */
    public void stopSearch(){
        LogUtil.e(TAG, "stopSearch");
        listener = null;
        saveBleBase = null;
        cancelSearch();
    }


    private  void cancelSearch(){
        LogUtil.e(TAG, "cancelSearch");
        if(timer_stop!=null){
            timer_stop.cancel();
            timer_stop = null;
        }
        stop();
        stopNum = 0;
        isstart = false;
    }




    /**
     * Returns without scanning if BLE is unavailable or off, or if no device is given; the timer
     * still moves into its scan phase.
     */
    private void search(BleBase base) {
        LogUtil.e(TAG, "search");
        if (!mBleTool.hasBleOpen()) return;
        if (!mBleTool.isBleOpen()) return;
        if(base==null) return;
        // Ends any scan on the same callback before starting a new one.
        stop();
        List<ScanFilter> mfilters = new ArrayList<>();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // The exact-address filter limits results to the saved device.
        builder.setDeviceAddress(base.getAddress());
        mfilters.add(builder.build());
        //设置搜索参数
        ScanSettings.Builder builder2 = new ScanSettings.Builder();
        builder2.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings settings = builder2.build();
        //开始搜索
        mBleTool.GetAdapter().getBluetoothLeScanner().startScan(mfilters, settings, scanCallback);
    }


    /**
     * Exceptions from the scanner are ignored, so cancelSearch still resets its counters.
     */
    private void stop(){
        LogUtil.e(TAG, "stop");
        try {
            mBleTool.GetAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }catch (Exception e){
        }
    }

    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if(TextUtils.isEmpty(device.getName())) return;
            LogUtil.e(TAG,device.getName()+"="+device.getAddress());
            Bundle bundle = new Bundle();
            BleBase listBle = new BleBase();
            listBle.setName(device.getName());
            listBle.setAddress(device.getAddress());
            listBle.setRssi(result.getRssi());
            // Always true here, because the address filter already picked this device.
            listBle.setManDevice(true);
            bundle.putParcelable(hanKey_Ble, listBle);
            Message msg = new Message();
            msg.setData(bundle);
            hanLeScan.sendMessage(msg);
        }
    };

    private String hanKey_Ble = "mBle";
    Handler hanLeScan = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();
            BleBase listBle = data.getParcelable(hanKey_Ble);
            if (listBle == null) return;
            try {
                // Reads the current listener when the message runs, so posts handled after
                // stopSearch are dropped.
                if(listener!=null){
                    listener.onLeScan(listBle);
                }
            } catch (Exception e) {
            }
        }
    };


}
