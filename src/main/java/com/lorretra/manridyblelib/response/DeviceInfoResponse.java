package com.lorretra.manridyblelib.response;

/**
 * Answer of its request; only the status is read.
 */
public class DeviceInfoResponse extends ResultResponse {
}
