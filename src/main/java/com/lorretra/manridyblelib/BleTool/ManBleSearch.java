package com.lorretra.manridyblelib.BleTool;

import android.content.Context;

/**
 * Legacy scan (API < 24 and Sony phones) over the SearchBle singleton.
 */
public class ManBleSearch {
    /**
     * Pause between scan windows in seconds. Kept here until a search starts, because SearchBle
     * reads the device filter when it is created and changeShow sets this on every phone.
     */
    private static int stopTime = 3;
    /**
     * Static, so setStopTime reaches a search started through any ManBleSearch instance.
     */
    private static SearchBle searchBle;
    private Context context;
    private SearchListener.ScanListener listener;

    public ManBleSearch(Context context) {
        this.context = context;
    }

    public void start(SearchListener.ScanListener listener) {
        this.listener = listener;
        searchBle = SearchBle.getInstance(context);
        // The stored pause is applied before the listener is added.
        searchBle.setStopTimeNum(stopTime);
        searchBle.addListener(listener);
    }

    public void cancel() {
        // Removes only this object's listener; the SearchBle singleton is kept.
        if (searchBle != null && listener != null) {
            searchBle.removeListener(listener);
        }
    }

    public static void setStopTime(Context context, int seconds) {
        // Kept for the next start and also passed to a search that is already running.
        stopTime = seconds;
        if (searchBle != null) {
            searchBle.setStopTimeNum(seconds);
        }
    }
}
