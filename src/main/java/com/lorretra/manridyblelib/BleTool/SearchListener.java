/*
 * A single-method callback through which each scanner passes every device it reports.
 */
package com.lorretra.manridyblelib.BleTool;

import com.lorretra.manridyblelib.Bean.BleBase;

public class SearchListener {
    public  interface ScanListener {
        void onLeScan(BleBase ble);
    }

}
