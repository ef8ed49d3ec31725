package com.lorretra.manridyblelib.Bean;

/**
 * Watch upgrade data stored by Ble2SPTool; nothing reads its fields yet.
 */
public class WatckUpDataBean {
}
