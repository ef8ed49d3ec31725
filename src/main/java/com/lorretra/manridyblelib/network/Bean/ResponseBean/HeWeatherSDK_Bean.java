package com.lorretra.manridyblelib.network.Bean.ResponseBean;

/**
 * Stored as JSON in BleSPTool; no field of it is read.
 */
public class HeWeatherSDK_Bean {
}
