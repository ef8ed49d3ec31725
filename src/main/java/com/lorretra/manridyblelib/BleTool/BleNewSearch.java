/*
 * Chooses between two BLE scanners at run time and forwards start, stop and stop-time changes to
 * the chosen one. On API 24 and above, unless isOther matches the device manufacturer, calls go to
 * SearchBle2; otherwise they go to ManBleSearch. Each scanner is created lazily on first use and
 * then kept, so onOpen and onClose reach the same instance. The manufacturer string is read once,
 * in the constructor.
 */
package com.lorretra.manridyblelib.BleTool;

import android.os.Build;
import android.util.Log;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.main.BluetoothLeService;

/**
 * 蓝牙扫描专用类(含老版本与新版本)
 */

public class BleNewSearch {
    private String TAG = BleNewSearch.class.getName();
    private BluetoothLeService service;
    private SearchBle3 searchBle3;
    private SearchBle2 searchBle2;
    private ManBleSearch search;

    private String Samsung = "samsung";
    private String Sony = "sony";

    /**
     * Lowercased Build.MANUFACTURER, cached at construction and compared in isOther.
     */
    private String mobileType;

    public BleNewSearch(BluetoothLeService service) {
        this.service = service;
        LogUtil.e(TAG, service.getPackageName());
        mobileType = getMobileType();
    }

    /**
     * Lazily creates the scanner used below API 24, or on any API level when isOther returns true.
     */
    private ManBleSearch getSearch() {
        if (search == null) {
            search = new ManBleSearch(service);
        }
        return search;
    }

    /**
     * 获取新版本低功耗扫描器
     */
    private SearchBle2 getSearchBle2() {
        if (searchBle2 == null) {
            searchBle2 = new SearchBle2(service);
        }
        return searchBle2;
    }

    /**
     * 获取新版本低功耗扫描器
     */
    private SearchBle3 getSearchBle3() {
        if (searchBle3 == null) {
            searchBle3 = new SearchBle3(service);
        }
        return searchBle3;
    }

    /**
     * 打开扫描
     */
    public void onOpen(SearchListener.ScanListener scanListener, BleBase bleBase) {
        LogUtil.e(TAG, "onOpen");
        try {
            // The same condition appears in onClose and changeShow; it must stay identical so that
            // the scanner being stopped is the one that was started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isOther()) {
                getSearchBle2().startSearch(scanListener, bleBase);
            } else {
                getSearch().start(scanListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭搜索
     */
    public void onClose() {
        LogUtil.e(TAG, "onClose");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isOther()) {
            getSearchBle2().stopSearch();
        } else {
            getSearch().cancel();
        }
    }

    /**
     * 改变蓝牙扫描停止时间
     *
     * @param speed true 为 3，false 为 15
     */
    public void changeShow(boolean speed) {
        // The stop time is set on SearchBle2 only when that path is active, but it is always
        // stored through ManBleSearch.setStopTime as well, so the other scanner has the value too.
        if (speed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isOther()) {
                getSearchBle2().setStopTimeNum(SearchBle2.shortTime);
            }
            ManBleSearch.setStopTime(service, SearchBle2.shortTime);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !isOther()) {
                getSearchBle2().setStopTimeNum(SearchBle2.longTime);
            }
            ManBleSearch.setStopTime(service, SearchBle2.longTime);
        }
    }

    /**
     * Returns true only when the cached manufacturer equals the single constant it is compared
     * with, which forces ManBleSearch even on API 24 and above.
     */
    private boolean isOther() {
        Log.e(TAG, "mobileType=" + mobileType);
        if (mobileType.equals(Sony)) {
            return true;
        }
        return false;
    }

    /**
     * Static so the constructor can call it before any scanner exists; toLowerCase uses the
     * default locale.
     */
    private static String getMobileType() {
        return android.os.Build.MANUFACTURER.toLowerCase();
    }

}
