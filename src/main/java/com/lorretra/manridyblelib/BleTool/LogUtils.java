package com.lorretra.manridyblelib.BleTool;

/**
 * Error log, with a fixed tag when none is given; writes through LogUtil.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    /**
     * Every message logged without a tag gets the tag "LogUtils".
     */
    public static void e(String msg) {
        LogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
