package com.lorretra.manridyblelib.response;

/**
 * Answer of its request; only the status is read.
 */
public class SaveUserIpResponse extends ResultResponse {
}
