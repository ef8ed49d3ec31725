/*
 * Generic async result: onSuccess receives T, onFailure a BleException.
 */
package com.lorretra.manridyblelib.Adapter;

public abstract class BleCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(BleException exception);

}
