package com.lorretra.manridyblelib.map;

import android.content.Context;

/**
 * Weather for the device. The service keeps one; nothing asks it for weather yet, and the rows
 * SyncSysData sends come from SetResponse when a weather reply is handled.
 */
public class HeWeatherTool {
    private Context context;

    /**
     * Only holds the context given; construction starts nothing.
     */
    public HeWeatherTool(Context context) {
        this.context = context;
    }
}
