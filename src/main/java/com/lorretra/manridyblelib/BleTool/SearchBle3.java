/*
 * Scans in the background for one device by address and delivers matches to a foreground service
 * through a PendingIntent for the action CONNECT_DATA_Search in this app. startSearch stops any
 * earlier scan, starts a filtered scan, and posts a delayed message. After resetTime, the handler
 * calls startSearch again with the same device, so the scan restarts every 60 s until stopSearch
 * clears both the message and the device.
 */
package com.lorretra.manridyblelib.BleTool;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorretra.manridyblelib.Bean.BleBase;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchBle3，搜索蓝牙设备
 * 后台程序
 */
public class SearchBle3 {

    private Context context;
    private PendingIntent callbackIntent;
    private BleBase saveBleBase;
    /**
     * Delay in milliseconds before the scan is restarted: 60 × 1000 = 60000.
     */
    private int resetTime = 60 * 1000;
    private ScanSettings settings;
    private BleTool mBleTool;
    private static final String TAG = SearchBle3.class.getSimpleName();

    public SearchBle3(Context context) {
        mBleTool = new BleTool(context);
        this.context = context;
    }


    /**
     * Built once and cached: low latency, aggressive matching, every match reported, and legacy
     * advertisements only.
     */
    private ScanSettings getScanSettings() {
        if (settings == null) {
            ScanSettings.Builder builder = new ScanSettings.Builder();
            builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            builder.setLegacy(true);
            settings = builder.build();
        }
        return settings;
    }

    private PendingIntent getPendingIntent() {
        if (callbackIntent == null) {
            Intent intent = new Intent("CONNECT_DATA_Search").setPackage(context.getPackageName());
            // Built once and reused; stopScan must get this same PendingIntent to cancel the scan
            // started with it. Mutable, so the system can add the scan results to it.
            callbackIntent = PendingIntent.getForegroundService(context, 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return callbackIntent;
    }


    public void startSearch(BleBase base) {
        Log.e(TAG, "startSearch");
        if (base == null) return;
        // stopSearch sets saveBleBase to null, so the device is saved again after it.
        stopSearch();
        try {
            saveBleBase = base;
            // Posted before startScan, so if startScan throws, the scan is still retried after a
            // minute.
            handler.sendEmptyMessageDelayed(0,resetTime);
            List<ScanFilter> mfilters = new ArrayList<>();
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setDeviceAddress(base.getAddress());
            mfilters.add(builder.build());
            mBleTool.GetAdapter().getBluetoothLeScanner().startScan(mfilters, getScanSettings(), getPendingIntent());
            Log.e(TAG, "startScan");
        } catch (Exception e) {
        }
    }

    public void stopSearch() {
        try{
            Log.e(TAG, "stopSearch");
            // Removes any pending restart, so the loop ends.
            handler.removeCallbacksAndMessages(null);
            saveBleBase = null;
            mBleTool.GetAdapter().getBluetoothLeScanner().stopScan(
                    getPendingIntent());
        }catch (Exception e){}
    }
    /**
     * Each message restarts the scan with the saved device; when stopSearch has cleared it,
     * startSearch returns at its null check.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startSearch(saveBleBase);
        }
    };



}
