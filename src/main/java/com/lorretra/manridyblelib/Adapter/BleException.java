package com.lorretra.manridyblelib.Adapter;

/**
 * Failure handed to BleCallback.onFailure.
 */
public class BleException extends Exception {
}
